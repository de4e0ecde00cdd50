/*
 * Stands in for the Play billing service, which cannot run here (see BillingClient): the
 * listener that hears when the connection is set up.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
