/*
 * Stands in for the Play billing service, which cannot run here (see BillingClient): the
 * listener that hears how a purchase flow ended.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
