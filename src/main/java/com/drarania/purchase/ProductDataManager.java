/*
 * Process-wide singleton map from product id to the latest ProductData; a put for an id replaces
 * the earlier entry.
 */
package com.drarania.purchase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory cache of the products fetched from the store, by product id.
 */
public class ProductDataManager {
    private static final ProductDataManager INSTANCE = new ProductDataManager();

    private final Map<String, ProductData> products = new ConcurrentHashMap<>();

    public static ProductDataManager get() {
        return INSTANCE;
    }

    public Map<String, ProductData> getAllProductData() {
        // Returns a snapshot copy, so callers can change it without touching the cache.
        return new HashMap<>(products);
    }

    public ProductData getProductData(String productId) {
        // ConcurrentHashMap rejects null keys, so a null id is answered with null here instead of
        // throwing.
        return productId == null ? null : products.get(productId);
    }

    public void updateProduct(String productId, ProductData productData) {
        products.put(productId, productData);
    }
}
