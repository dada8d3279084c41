// Replacement for the maker's subscription SDK (com.sollario.subscriptionsdk): a store purchase receipt.
package com.sollario.subscriptionsdk.models;

public class PS_PurchaseReceipt {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;

    public PS_PurchaseReceipt(String productId, String purchaseToken, long purchaseTime) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
