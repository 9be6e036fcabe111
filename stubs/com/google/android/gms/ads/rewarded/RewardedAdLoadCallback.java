package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: told how a rewarded ad load
 * ended.
 */
public abstract class RewardedAdLoadCallback {
}
