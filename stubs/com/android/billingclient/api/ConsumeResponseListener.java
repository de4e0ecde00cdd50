/*
 * Stands in for the Play billing service, which cannot run here (see BillingClient): the
 * listener that hears how a consume ended.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
