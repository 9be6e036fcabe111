/*
 * Firebase-mapped pair of version strings, one for the forced-update threshold and one for the
 * latest release.
 */
package com.lorrara.vpn.data;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class AppVersionData {
    public String ForceUpdateVersion;
    public String LatestVersion;
}
