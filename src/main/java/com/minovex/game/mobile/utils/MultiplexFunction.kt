/*
 * Runs one RxJava mapping step through a handler chosen by the kind code given at construction,
 * casting the shared target to the type that kind expects. A target of the wrong type throws
 * ClassCastException. Kinds 0, 2 and the default pass the item to the target. Kind 1 returns the
 * target's list. Kinds 3 and 4 turn an incoming Throwable into either a timer Observable or an
 * error Observable.
 */
package com.minovex.game.mobile.utils

import app.collection.view.DispatchInvoker
import app.res.ViewIds
import rx.support.RetryDelayHandler
import rx.support.RetryImageHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import daily.DailyFragmentAction
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.functions.Function

class MultiplexFunction(private val target: Any, private val kind:Int):Function<Any, Any>{
    override fun apply(t: Any): Any {
        return when(kind){
            0->(target as DispatchInvoker).invoke(t) as Any
            1->{
                val target = target as ShareRewardFunction
                // The cast only checks that the item is an array; its contents are never read, and
                // a non-array throws.
                t as Array<*>
                target.list
            }
            2->{
                val target = target as ResponseBodySaver
                // Kind 2 emits whether the body was saved under its final name.
                target.invoke(t as okhttp3.ResponseBody)
            }
            3->{
                val target = target as RetryDelayHandler
                val throwable=t as Throwable
                // The attempt is read before it is incremented. With retries = 3, attempts 0, 1
                // and 2 get a delay and the fourth failure is passed on as an error.
                val attempt = target.attempt
                target.attempt++
                if (attempt < target.retries) {
                    // Emitting after the delay lets the source be retried; an error stops it.
                    Observable.timer(
                        target.delaySeconds.toLong(),
                        TimeUnit.SECONDS
                    )
                } else Observable.error(throwable)
            }
            4->{
                val target = target as RetryImageHandler
                val throwable=t as Throwable
                val imageIndex = target.imageIndex
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // Every failure is reported to Crashlytics before deciding. The increment comes
                // first, so with retries = 2 the first two failures may retry and the third errors
                // out.
                val retry= ++target.attempt <= target.retries
                if (retry) {
                    val imageView = target.imageView
                    if (imageView != null) {
                        // If the view's tag under ViewIds.imageView no longer equals this URL, no
                        // retry is made and the error passes on. With no view, the delay is always
                        // used.
                        val needTicker=target.imageUrl!=imageView.getTag(ViewIds.imageView)
                        if (needTicker) return Observable.error<Any>(throwable)
                    }
                    // The delay is imageIndex milliseconds, so index 0 retries without waiting.
                    return Observable.timer(
                        imageIndex.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                } else return Observable.error<Any>(throwable)
            }
            else->{
                val target = target as DailyFragmentAction
                target.invoke(t)
            }
        }
    }
}
