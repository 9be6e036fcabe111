package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: told when a shown interstitial
 * is closed, which never happens here.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
