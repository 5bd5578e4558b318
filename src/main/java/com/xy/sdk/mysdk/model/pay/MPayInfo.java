package com.xy.sdk.mysdk.model.pay;

/**
 * One purchase as the game asks for it: the store's product, its name and price, and the game's
 * own order number.
 */
public class MPayInfo {
    public String productId;
    public String productName;
    public String price;
    public String orderId;

    public MPayInfo(String productId, String productName, String price, String orderId) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.orderId = orderId;
    }
}
