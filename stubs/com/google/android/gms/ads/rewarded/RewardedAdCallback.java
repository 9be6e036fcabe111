package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: told what happened while a
 * rewarded ad was shown.
 */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
