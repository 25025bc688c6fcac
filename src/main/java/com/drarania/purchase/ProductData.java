/*
 * Immutable value object pairing a product id and its configured type with the price Play
 * reported; each field is set once in the constructor and only read afterwards.
 */
package com.drarania.purchase;

/**
 * A product as the store describes it, with the type the app configured it as. sourceData holds
 * the store's own object.
 */
public class ProductData {

    public enum ProductType {
        CONSUMABLE, ENTITLED, SUBSCRIPTION
    }

    private final String productId;
    private final ProductType type;
    private final String displayPrice;
    /**
     * Price in millionths of the currency unit, so 1990000 with currency USD means 1.99;
     * GoogleDataHelper leaves it 0 when Play gave no offer.
     */
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    /**
     * When built by GoogleDataHelper this is the Play ProductDetails, which PurchaseManager.buy
     * casts back before starting a buy.
     */
    private final Object sourceData;

    public ProductData(String productId, ProductType type, String displayPrice, long priceAmountMicros, String priceCurrencyCode, Object sourceData) {
        this.productId = productId;
        this.type = type;
        this.displayPrice = displayPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.sourceData = sourceData;
    }

    public String getProductId() {
        return productId;
    }

    public ProductType getType() {
        return type;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public Object getSourceData() {
        return sourceData;
    }

    @Override
    public String toString() {
        // Leaves out micros, currency and sourceData, so logs show only id, type and display
        // price.
        return "ProductData{productId='" + productId + "', type=" + type + ", displayPrice='" + displayPrice + "'}";
    }
}
