/*
 * Receives either a bid response with its ad network, or an error message.
 */
package com.almevia.msp

import b00.b_2
import com.almevia.msp.adapter.AdNetwork

interface BidListener {

    fun onBidResponse(bidResponse: b_2, adNetwork: AdNetwork)

    fun onError(msg: String, bidResponse: b_2?)
}
