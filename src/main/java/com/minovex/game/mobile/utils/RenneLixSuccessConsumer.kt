/*
 * On a successful response, passes its data and the first stage entity to the share-load callback.
 * It then reports the time elapsed since startTime to NetworkEventReporter under PIC_PAINT with
 * the source.
 */
package com.minovex.game.mobile.utils

import app.valtalio.NetworkEventReporter
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import io.reactivex.functions.Consumer

class RenneLixSuccessConsumer(val callback:UrlJumpManager.ShareLoadCallback,val entitys:Array<StageBasicEntity?>,val startTime:Long,val source: String): Consumer<Any>{
    override fun accept(t: Any) {
        val baseResponse=t as BaseResponse<*>
        val bean = baseResponse.getData()
        // entitys needs at least one slot; a null first entry is passed on as is.
        this.callback.onSuccess(bean,entitys[0])
        NetworkEventReporter.handleSuccess(
            NetworkEventReporter.PIC_PAINT,
            (System.currentTimeMillis() - startTime).toInt(),
            source
        )

    }

}
