/*
 * Stands in for the Play billing service, which cannot run here (see BillingClient): the
 * details of one SKU, of the type asked for.
 */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
