/*
 * Stands in for the Play billing service, which cannot run here: a small client at the billing
 * library's API that keeps its own store. It answers unpaid: every purchase flow ends
 * USER_CANCELED until a test calls setStorePurchaseState. Purchases that are bought and not yet
 * consumed are kept per SKU in the app's preferences, as the store keeps them per account.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final String OWNED = "billing stand-in: owned";
    private static int storePurchaseState = Purchase.PurchaseState.UNSPECIFIED_STATE;

    private final SharedPreferences owned;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.owned = context.getSharedPreferences(OWNED, Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only: the state of the purchase that each flow reports from now on (PURCHASED or
     * PENDING); UNSPECIFIED_STATE, the default, makes the user cancel again.
     */
    public static void setStorePurchaseState(int purchaseState) {
        storePurchaseState = purchaseState;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.sku;
        BillingResult result;
        List<Purchase> purchases = null;
        if (owned.contains(sku)) {
            result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
        } else if (storePurchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled");
        } else {
            String token = UUID.randomUUID().toString();
            if (storePurchaseState == Purchase.PurchaseState.PURCHASED) {
                owned.edit().putString(sku, token).apply();
            }
            purchases = Collections.singletonList(new Purchase(storePurchaseState, token));
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        List<Purchase> updated = purchases;
        main.post(() -> listener.onPurchasesUpdated(result, updated));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String sku = null;
        for (Map.Entry<String, ?> entry : owned.getAll().entrySet()) {
            if (entry.getValue().equals(params.purchaseToken)) {
                sku = entry.getKey();
            }
        }
        BillingResult result;
        if (sku == null) {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        } else {
            owned.edit().remove(sku).apply();
            result = new BillingResult(BillingResponseCode.OK, "Consumed");
        }
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
