package de.blinkt.openvpn.core;

/**
 * Stand-in for the OpenVPN library's tunnel thread (stubs/): stopping it ends the stand-in tunnel.
 */
public class OpenVPNThread {
    public static void stop() {
        if (OpenVPNService.Instance != null)
            OpenVPNService.Instance.Report("DISCONNECTED");
        OpenVPNService.Instance = null;
    }
}
