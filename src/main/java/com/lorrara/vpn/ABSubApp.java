/*
 * Returns the billing client lifecycle object obtained by passing this application to getInstance.
 */
package com.lorrara.vpn;

import android.app.Application;

import com.lorrara.vpn.utils.billing.BillingClientLifecycle;

public class ABSubApp extends Application {
    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.getInstance(this);
    }
}
