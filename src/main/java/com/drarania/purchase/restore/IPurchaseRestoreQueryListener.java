package com.drarania.purchase.restore;

import com.drarania.purchase.restore.db.RestorePurchaseEntity;

/**
 * Answer of a stored-order lookup: the entity, or null when none matches.
 */
public interface IPurchaseRestoreQueryListener {
    void onResult(RestorePurchaseEntity restorePurchaseEntity);
}
