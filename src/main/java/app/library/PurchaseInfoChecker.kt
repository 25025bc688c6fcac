package app.library

import app.core.ClickCallback
import app.modules.PurchaseModule
import billing.subscribe.VipManager

/**
 * When the library opens, the store is asked again for the player's purchases, so that a
 * subscription that ended (or was bought on another device) shows in the VIP state.
 */
object PurchaseInfoChecker {
    fun check(fragment: LibraryFragment) {
        if (PurchaseModule.isIsInitialized()) {
            VipManager.getInstance().updateVipState(object : ClickCallback {
                override fun callback(isOk: Boolean) {
                }
            })
        }
    }
}
