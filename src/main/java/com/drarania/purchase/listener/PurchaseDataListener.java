/*
 * Receives an owned-purchases query's outcome: the converted PurchaseData list on success, or a
 * PurchaseError.
 */
package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseData;
import java.util.List;

public interface PurchaseDataListener {
    void onSuccess(List<PurchaseData> purchaseDataList);

    void onFail(PurchaseError error);
}
