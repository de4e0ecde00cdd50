/*
 * Stands in for the Play billing service, which cannot run here (see BillingClient): the
 * listener that hears the details of the SKUs asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
