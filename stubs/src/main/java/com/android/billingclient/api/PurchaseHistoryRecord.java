/* Stand-in for Google Play Billing Library (3.x), which would call Google Play's outside servers that this machine cannot reach. */
package com.android.billingclient.api;

import org.json.JSONObject;

/** A purchase as kept in the history, read from its original JSON. */
public class PurchaseHistoryRecord {
    final JSONObject json;

    PurchaseHistoryRecord(JSONObject json) {
        this.json = json;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    /** Empty: this device's store has no signing key. */
    public String getSignature() {
        return "";
    }

    public String getOriginalJson() {
        return json.toString();
    }
}
