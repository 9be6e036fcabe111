package de.blinkt.openvpn.core;

import java.io.File;

/**
 * Stand-in for the OpenVPN library's log (stubs/): it keeps the log folder and writes nothing.
 */
public class VpnStatus {
    static File logCacheDir;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
