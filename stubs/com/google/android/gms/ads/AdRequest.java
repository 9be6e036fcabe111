package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (stubs/), with no ad network here: a request for an ad, which
 * always ends with no fill.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
