/*
 * Wraps a bid-response entry as an MspBid under a fixed bidder name, passing its price and raw adm
 * through. The adm string is parsed as JSON once, when the object is built, and the placement id
 * is read from that parsed object.
 */
package com.almevia.facebookadapter

import bidresponse.Bid
import bidding.MspBid
import org.json.JSONException
import org.json.JSONObject

class FacebookBid(private val bid: Bid, override val currency: String?) : MspBid {
    override val bidderName: String
        get() = MSP_BIDDER_FB
    override val price: Double
        get() = bid.price
    override val payload: String
        get() = bid.adm
    private var adm: JSONObject? = null

    override val placementId: String?
        get() {
            val admObj = adm
            if (admObj != null) {
                // A non-empty resolved_placement_id takes priority. Otherwise placement_id is
                // returned, which optString yields as an empty string when the key is missing.
                return if (!admObj.optString("resolved_placement_id").isNullOrEmpty()) {
                    admObj.optString("resolved_placement_id")
                } else {
                    admObj.optString("placement_id")
                }
            }
            return null
        }

    companion object {
        private const val MSP_BIDDER_FB = "audienceNetwork"
    }

    /**
     * This runs after adm's null initializer because of declaration order. If the adm is
     * malformed, adm stays null and placementId returns null.
     */
    init {
        try {
            adm = JSONObject(bid.adm)
        } catch (e: JSONException) {
            // do nothing
        }
    }
}
