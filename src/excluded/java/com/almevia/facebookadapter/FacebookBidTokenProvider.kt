/*
 * Supplies an Audience Network bidder token on a background coroutine and hands it to the caller's
 * callback.
 */
package com.almevia.facebookadapter

import com.facebook.ads.BidderTokenProvider
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FacebookBidTokenProvider : BidTokenProvider {
    override fun fetch(adRequest: AdRequest, onComplete: (String) -> Unit) {
        val context = adRequest.context
        // Each call starts a new IO-dispatcher scope, so the blocking token fetch stays off the
        // caller's thread. onComplete is then invoked on that background thread.
        CoroutineScope(Dispatchers.IO).launch {
            val timeBeforeToken = System.currentTimeMillis()
            val bidToken: String = BidderTokenProvider.getBidderToken(context)
            Logger.verbose("Got Facebook token: $bidToken")
            // This logs the elapsed milliseconds for the token fetch alone.
            Logger.verbose("Time spent getting fb token: ${System.currentTimeMillis() - timeBeforeToken}")
            onComplete(bidToken)
        }
    }
}
