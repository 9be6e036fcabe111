/*
 * Keeps one interstitial and one rewarded ad in static fields, both loaded by Init and reloaded
 * after each is closed, so a later Show call normally finds a fresh ad. Init must run first
 * because the load methods build their ads from the stored application context. Each Show method
 * shows its ad only once it has finished loading and returns whether it did.
 */
package com.lorrara.vpn.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lorrara.vpn.utils.callbacks.VoidCallback;

/**
 * Loads and shows the interstitial and rewarded ads. A Show call with no ad loaded returns false
 * and runs the caller's fallback callback as its arguments ask.
 */
public class AdsManager {
    private static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String REWARDED_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Holds the application context from Init rather than the activity, so the ads do not keep an
     * activity alive past its life.
     */
    private static Context context;
    private static InterstitialAd interstitialAd;
    private static RewardedAd rewardedAd;
    /**
     * The callback of the interstitial being shown; it is set just before show and run by the
     * listener when that ad closes.
     */
    private static VoidCallback onInterstitialClosed;

    public static void Init(Activity activity) {
        context = activity.getApplicationContext();
        MobileAds.initialize(context);
        // Both ads start loading at once; until a load completes, isLoaded is false and the Show
        // methods take their not-shown path.
        LoadAll();
    }

    public static void LoadAll() {
        LoadInterstitialAd();
        LoadRewardedAd();
    }

    private static void LoadInterstitialAd() {
        // A new InterstitialAd is built for each load instead of reusing the shown one, and its
        // listener is set before loadAd is called.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (onInterstitialClosed != null)
                    onInterstitialClosed.Callback();
                // The caller's callback runs first, then a replacement starts loading, so one
                // interstitial is kept on the way.
                LoadInterstitialAd();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private static void LoadRewardedAd() {
        rewardedAd = new RewardedAd(context, REWARDED_ID);
        // The empty load callback ignores load results; readiness is checked later through
        // isLoaded.
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {});
    }

    public static boolean ShowInterstitialAd(VoidCallback onClosed) {
        // Both short overloads forward here. By default the callback runs only after a shown ad
        // closes, not when no ad is loaded.
        return ShowInterstitialAd(onClosed, false);
    }

    public static boolean ShowInterstitialAd(boolean callIfNotShown, VoidCallback onClosed) {
        return ShowInterstitialAd(onClosed, callIfNotShown);
    }

    public static boolean ShowInterstitialAd(VoidCallback onClosed, boolean callIfNotShown) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Stored before show, so the listener of this ad finds it on close.
            onInterstitialClosed = onClosed;
            interstitialAd.show();
            return true;
        }
        if (callIfNotShown && onClosed != null)
            onClosed.Callback();
        return false;
    }

    /**
     * onCompleted runs when the reward is earned, onFailed when the ad closes without it. With no
     * ad loaded, completeIfNotLoaded picks which of the two runs at once.
     */
    public static boolean ShowRewardedAd(Activity activity, VoidCallback onCompleted,
                                         VoidCallback onFailed, boolean completeIfNotLoaded) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show(activity, new RewardedAdCallback() {
                // This flag is fresh for each show, so a reward earned on an earlier ad cannot
                // suppress onFailed for this one.
                boolean earned;

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    earned = true;
                    onCompleted.Callback();
                }

                @Override
                public void onRewardedAdClosed() {
                    if (!earned)
                        onFailed.Callback();
                    LoadRewardedAd();
                }
            });
            return true;
        }
        // Example: with completeIfNotLoaded true and no ad loaded yet, onCompleted runs at once
        // and the method returns false.
        if (completeIfNotLoaded)
            onCompleted.Callback();
        else
            onFailed.Callback();
        return false;
    }
}
