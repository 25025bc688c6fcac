/*
 * Converts response-model seat bids and bids into OpenRTB protobuf messages, and the SeatBid
 * mapper calls the Bid mapper for each bid in list order. Nullable scalars are copied only when
 * present, so absent values keep the protobuf default instead of reaching a setter.
 */
package com.almevia.mes.android.data.mapper

import responsemodel.Bid
import responsemodel.SeatBid
import com.almevia.mes.protos.openrtb.BidResponse
import com.almevia.mes.protos.openrtb.CreativeAttribute
import com.almevia.mes.protos.openrtb.Protocol

object BidResponseMapper {

    fun map(source: SeatBid): BidResponse.SeatBid = BidResponse.SeatBid.newBuilder().apply {
        source.seat?.let { seat = it }

        source.bids.forEach { addBid(map(it)) }

        // group is an integer in the model; any nonzero value such as 1 becomes true, and 0
        // becomes false.
        group = source.group != 0
    }.build()

    fun map(source: Bid): BidResponse.SeatBid.Bid = BidResponse.SeatBid.Bid.newBuilder().apply {
        source.id?.let { id = it }
        source.impId?.let {impid  = it }
        source.adid?.let { adid = it }
        // Repeated fields are appended element by element, so source order is kept.
        source.adomain.forEach { addAdomain(it) }
        price = source.price
        source.adm?.let { adm = it }
        source.bundle?.let { bundle = it }
        source.cid?.let { cid = it }
        source.crid?.let { crid = it }
        source.tactic?.let {tactic  = it }
        source.cat.forEach { addCat(it) }
        // Unknown attribute numbers are skipped
        source.attr.forEach { attrId ->
            attrId?.let { CreativeAttribute.forNumber(it) }?.let { addAttr(it) }
        }
        // forNumber returns null for a protocol number with no enum constant, so such a value
        // leaves protocol unset.
        Protocol.forNumber(source.protocol)?.let { protocol = it }
        source.language?.let { language = it }
        source.dealId?.let { dealid  = it }
    }.build()

}
