package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads (stubs/): there is no ad network here: a native ad, of which none is ever loaded.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
