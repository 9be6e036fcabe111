/*
 * Firebase-mapped entry for one server: its location, image, signal, active and premium flags, and
 * its OpenVPN profile and credentials.
 */
package com.lorrara.vpn.data;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ServerInfo {
    public String IP = "";
    public String Country = "";
    public String City = "";
    public String Image = "unknown";
    public int Signal;
    public boolean IsActive;
    public boolean IsPremium;
    public String OpenVpnFile;
    public String OpenVpnUserPassword;
    public String OpenVpnUserName;
}
