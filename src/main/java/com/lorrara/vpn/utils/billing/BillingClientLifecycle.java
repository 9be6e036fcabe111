package com.lorrara.vpn.utils.billing;

import android.app.Application;

/**
 * The app's one billing lifecycle holder. No billing call is made by the app yet.
 */
public class BillingClientLifecycle {
    private static volatile BillingClientLifecycle INSTANCE;

    private BillingClientLifecycle() {
    }

    public static BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null)
                    INSTANCE = new BillingClientLifecycle();
            }
        }
        return INSTANCE;
    }
}
