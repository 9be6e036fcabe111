/*
 * Maps a server's country code to a flag drawable and a name string, and maps a signal level to
 * one of three images. Neither lookup fails: a null or unlisted code gives the unknown flag and
 * name, and an out-of-range level is clamped.
 */
package com.lorrara.vpn.utils;

import com.lorrara.vpn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Resources for a server's country code and signal level.
 */
public class ImageHelper {
    /**
     * Each value is a pair: index 0 holds the flag drawable and index 1 the country name string.
     */
    private static final Map<String, int[]> COUNTRIES = new HashMap<>();
    private static final int[] UNKNOWN = {R.drawable.flag_unknown, R.string.country_unknown};
    private static final int[] SIGNALS = {R.drawable.signal_1, R.drawable.signal_2, R.drawable.signal_3};

    static {
        COUNTRIES.put("us", new int[]{R.drawable.flag_us, R.string.country_us});
        COUNTRIES.put("ca", new int[]{R.drawable.flag_ca, R.string.country_ca});
        COUNTRIES.put("br", new int[]{R.drawable.flag_br, R.string.country_br});
        COUNTRIES.put("gb", new int[]{R.drawable.flag_gb, R.string.country_gb});
        COUNTRIES.put("de", new int[]{R.drawable.flag_de, R.string.country_de});
        COUNTRIES.put("fr", new int[]{R.drawable.flag_fr, R.string.country_fr});
        COUNTRIES.put("nl", new int[]{R.drawable.flag_nl, R.string.country_nl});
        COUNTRIES.put("in", new int[]{R.drawable.flag_in, R.string.country_in});
        COUNTRIES.put("sg", new int[]{R.drawable.flag_sg, R.string.country_sg});
        COUNTRIES.put("jp", new int[]{R.drawable.flag_jp, R.string.country_jp});
    }

    private static int[] GetCountry(String code) {
        // Keys are stored lowercase, so "US" and "us" find the same entry; a code such as "xx"
        // finds none and falls to UNKNOWN.
        int[] country = code == null ? null : COUNTRIES.get(code.toLowerCase());
        return country == null ? UNKNOWN : country;
    }

    public static int GetCountryFlag(String code) {
        return GetCountry(code)[0];
    }

    public static int GetCountryName(String code) {
        return GetCountry(code)[1];
    }

    /**
     * Levels run from 1 (weak) to 3 (strong); values outside take the nearest level.
     */
    public static int GetConnectionSignalImg(int signal) {
        // Clamps the level to 1..3, then shifts it to an index: 0 gives signal_1, 2 gives
        // signal_2, and 7 gives signal_3.
        return SIGNALS[Math.max(1, Math.min(SIGNALS.length, signal)) - 1];
    }
}
