package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: the reward that a watched
 * rewarded ad earns.
 */
public interface RewardItem {
}
