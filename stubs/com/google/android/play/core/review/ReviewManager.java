package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core review (stubs/): no app store is on this machine, so a review flow is
 * refused, unless a test has made the store available.
 */
public class ReviewManager {
    private static boolean storeAvailable;

    /** For tests: whether an app store answers review requests. */
    public static void setStoreAvailable(boolean available) {
        storeAvailable = available;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return storeAvailable ? Task.forResult(new ReviewInfo())
                : Task.forException(new IllegalStateException("No app store on this device"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
