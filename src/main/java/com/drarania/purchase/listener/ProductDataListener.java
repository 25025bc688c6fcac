/*
 * Receives a product query's outcome: the ProductData list, which may be empty, on success, or a
 * PurchaseError.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.ProductData;
import java.util.List;

public interface ProductDataListener {
    void onSuccess(List<ProductData> productDataList);

    void onFail(PurchaseError error);
}
