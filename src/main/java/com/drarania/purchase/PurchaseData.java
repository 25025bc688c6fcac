package com.drarania.purchase;

/**
 * One order: product, order id, purchase token and time. sourceData holds the store's own
 * object.
 */
public class PurchaseData {
    private final String productId;
    private final String orderId;
    private final String token;
    private final long purchaseTime;
    private final Object sourceData;

    public PurchaseData(String productId, String orderId, String token, long purchaseTime, Object sourceData) {
        this.productId = productId;
        this.orderId = orderId;
        this.token = token;
        this.purchaseTime = purchaseTime;
        this.sourceData = sourceData;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public Object getSourceData() {
        return sourceData;
    }

    /**
     * The product's data as last fetched from the store, or null when it was never fetched.
     */
    public ProductData getProductData() {
        return ProductDataManager.get().getProductData(productId);
    }

    @Override
    public String toString() {
        return "PurchaseData{productId='" + productId + "', orderId='" + orderId + "', token='" + token + "'}";
    }
}
