/*
 * Firebase-mapped shape of the app data node: a block list of strings, the server entries and an
 * integer version number.
 */
package com.lorrara.vpn.data;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
public class AppData {
    public List<String> BlockList = new ArrayList<>();
    public List<ServerInfo> Servers = new ArrayList<>();
    public int Version;
}
