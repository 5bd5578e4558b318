/* Stand-in for Google Play Billing Library (3.x), which would call Google Play's outside servers that this machine cannot reach. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The device's Play store. A billing flow is answered unpaid (USER_CANCELED, no purchases) unless a test has
 * called {@link #setPaysForTest(boolean)}; then it buys the SKU, keeps the purchase as owned (until consumed)
 * and in the history, and answers OK with it. All answers come on the main looper.
 */
public class BillingClient {
    private static boolean paysForTest;
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Tests only: whether launchBillingFlow pays (true) or the person cancels (false, the default). */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.sku;
        post(() -> {
            if (!paysForTest) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            for (Purchase purchase : owned.values()) {
                if (purchase.getSku().equals(sku)) {
                    List<Purchase> list = new ArrayList<>();
                    list.add(purchase);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned: " + sku), list);
                    return;
                }
            }
            String token = UUID.randomUUID().toString();
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("productId", sku);
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("purchaseToken", token);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            Purchase purchase = new Purchase(new JSONObject(json));
            owned.put(token, purchase);
            history.add(purchase);
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list);
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        post(() -> {
            if (owned.remove(params.purchaseToken) == null) {
                consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned: unknown purchase token"), params.purchaseToken);
            } else {
                consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken);
            }
        });
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        post(() -> historyListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(history)));
    }

    /** The purchases owned now (bought, not yet consumed). */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(owned.values());
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases never happen on this device; kept for the call chain. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
