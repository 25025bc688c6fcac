/*
 * Callback that stores false for the login server state, then finishes the account detail
 * activity.
 */
package com.minovex.game.mobile.func.account

import ad.KeyValueStore

class DeleteAccountCallback(private val activity: AccountDetailActivity): () -> Unit {
    override fun invoke() {
        KeyValueStore.setBoolean("LOGIN_SERVER_STATE", false)
        activity.finish()
    }
}
