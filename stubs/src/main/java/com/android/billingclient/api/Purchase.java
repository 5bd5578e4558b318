/* Stand-in for Google Play Billing Library (3.x), which would call Google Play's outside servers that this machine cannot reach. */
package com.android.billingclient.api;

import org.json.JSONObject;

/** An owned purchase (the history record plus its state). */
public class Purchase extends PurchaseHistoryRecord {

    Purchase(JSONObject json) {
        super(json);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
