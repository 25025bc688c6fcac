/*
 * Starts at most one detail request per event id and records its outcome in two shared
 * collections. eventLoadingMap holds ids in flight. The success handler EventSaveAction or the
 * error handler EventLoadCallback removes the id and marks it finished in eventInitFinishMap.
 * isEventDownloaded answers from the local event table instead.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.text.TextUtils
import app.api.GameApiService
import app.collection.DatabaseManager
import app.collection.view.DispatchInvoker
import app.network3.ApiClient
import com.minovex.game.mobile.data.entity.EventEntity
import java.util.Collections

// Events whose detail request has finished
var eventInitFinishMap: MutableMap<String, Boolean> = Collections.synchronizedMap(HashMap())

// Events whose detail request is still running
var eventLoadingMap: MutableSet<String> = Collections.synchronizedSet(HashSet())

fun getEventDetailFromNet(context: Context, evenId: String, resource: String) {
    // The check and the add share one lock, so two callers can't both start a request for the same
    // id; the id stays blocked until a handler removes it.
    synchronized(eventLoadingMap) {
        if (eventLoadingMap.contains(evenId)) {
            return
        }
        eventLoadingMap.add(evenId)
    }
    val eventEntity = EventEntity()
    val startTime: Long = System.currentTimeMillis()
    val apiService = ApiClient.getInstance().create(GameApiService::class.java)
    val observable =
        apiService.getEventDetails(evenId).flatMap { DispatchInvoker(eventEntity, 2, resource, context)(it) as io.reactivex.ObservableSource<Any> }
            .doOnNext(SwitchingConsumer(DispatchFunction(evenId, 0), 1))
    observable
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(
            SwitchingConsumer(EventSaveAction(evenId, eventEntity, startTime), 2),
            SwitchingConsumer(EventLoadCallback(evenId, startTime, 0), 3)
        )
}

/**
 * The empty background passed on here never triggers the backfill below.
 */
fun isEventDownloaded(eventId: String): Boolean {
    return isEventDownloaded(eventId, "")
}

fun isEventDownloaded(eventId: String, smallBackGround: String): Boolean {
    val event = DatabaseManager.getInstance().eventDao.getEventById(eventId)
    if (event != null && event.eventId == eventId) {
        // A non-empty background fills in a stored row that lacks one and saves the row again; the
        // result is true either way.
        if (!TextUtils.isEmpty(smallBackGround) && TextUtils.isEmpty(event.smallBackgroundImage)) {
            event.smallBackgroundImage = smallBackGround
            DatabaseManager.getInstance().eventDao.insert(event)
        }
        return true
    }
    return false
}
