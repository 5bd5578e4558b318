/* Stand-in for Google Play Billing Library (3.x), which would call Google Play's outside servers that this machine cannot reach. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
