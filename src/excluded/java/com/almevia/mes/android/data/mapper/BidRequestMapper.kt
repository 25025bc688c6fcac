/*
 * Converts a BidRequest2 model into the OpenRTB protobuf BidRequest by copying its id and test
 * flag and building a device through the private overloads. Kotlin picks each private map overload
 * from the static type of its argument. Each overload fills a protobuf builder inside apply and
 * then freezes it with build().
 */
package com.almevia.mes.android.data.mapper

import com.almevia.mes.protos.openrtb.BidRequest
import requestmodel.BidRequest2
import requestparts.App
import requestparts.BaseEventModel
import requestparts.HintClickListener
import requestparts.Imp
import requestparts.LoadMoreListener
import publishermodel.Publisher
import contentmodel.Content
import sourcemodel.Source

object BidRequestMapper {

    /**
     * isTest comes from the caller rather than the source model, so the same source can be mapped
     * as either a test or a live request.
     */
    fun map(source: BidRequest2, isTest: Boolean): BidRequest = BidRequest.newBuilder().apply {
        id = source.id
        // source.device goes to the BaseEventModel overload, which contributes only the geo
        // country.
        device = map(source.device)
        test = isTest
    }.build()

    private fun map(source: App): BidRequest.App = BidRequest.App.newBuilder().apply {
        id = null
        name = source.name
        domain = null
        ver = source.ver
        bundle = source.bundle
        privacypolicy = true
        paid = true
        publisher = map(source.publisher)
        // Content is optional, so a null source content leaves the field unset.
        content = source.content?.let { map(it) }
        keywords = null
        storeurl = source.storeurl
    }.build()

    private fun map(source: Publisher): BidRequest.Publisher = BidRequest.Publisher.newBuilder().apply {
        id = source.id
        name = source.name
        domain = null
    }.build()

    private fun map(source: Content) =  BidRequest.Content.newBuilder().apply {
        id = source.id
    }.build()

    private fun map(source: BaseEventModel) =  BidRequest.Device.newBuilder().apply {
        // Geo is attached only when a country is known; with a null country the Device is built
        // with no Geo at all.
        source.geo.country?.let {
            geo = BidRequest.Geo.newBuilder().apply {
                country = it
            }.build()
        }
    }.build()

    private fun map(source: Imp) =  BidRequest.Imp.newBuilder().apply {
    }.build()

    private fun map(source: LoadMoreListener) =  BidRequest.Regs.newBuilder().apply {
    }.build()

    private fun map(source: HintClickListener) =  BidRequest.User.newBuilder().apply {

    }.build()
    private fun map(source: Source) =  BidRequest.Source.newBuilder().apply {

    }.build()
}
