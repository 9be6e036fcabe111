package com.lorrara.vpn.utils;

/**
 * A dotted version such as "1.1.1", compared part by part as numbers; a missing part counts as 0.
 * A null or unparseable text throws IllegalArgumentException.
 */
public class Version implements Comparable<Version> {
    private final String version;
    private final int[] parts;

    public Version(String version) {
        if (version == null || !version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version: " + version);
        this.version = version;
        String[] texts = version.split("\\.");
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++)
            parts[i] = Integer.parseInt(texts[i]);
    }

    @Override
    public int compareTo(Version that) {
        for (int i = 0; i < Math.max(parts.length, that.parts.length); i++) {
            int thisPart = i < parts.length ? parts[i] : 0;
            int thatPart = i < that.parts.length ? that.parts[i] : 0;
            if (thisPart != thatPart)
                return Integer.compare(thisPart, thatPart);
        }
        return 0;
    }

    @Override
    public String toString() {
        return version;
    }
}
