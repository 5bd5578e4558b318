/* Stand-in for Google Play Billing Library (3.x), which would call Google Play's outside servers that this machine cannot reach. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product, from its JSON ("productId" names the SKU). */
public class SkuDetails {
    final String sku;

    public SkuDetails(String json) throws JSONException {
        sku = new JSONObject(json).optString("productId");
    }
}
