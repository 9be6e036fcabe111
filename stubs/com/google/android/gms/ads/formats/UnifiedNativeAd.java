package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: a native ad, of which none is
 * ever loaded.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
