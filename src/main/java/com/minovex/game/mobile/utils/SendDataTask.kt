/*
 * Runnable that calls LoginDataManager.realSendData with the force flag fixed at construction.
 */
package com.minovex.game.mobile.utils

class SendDataTask(private val forceSend: Boolean) : Runnable {
    
    override fun run() {
        LoginDataManager.realSendData(forceSend)
    }
}
