/*
 * Starts a user ID fetch when no ID is cached and an app ID is available. It first checks the
 * cached value on UserId and returns early if one exists or if appId is negative. Otherwise it
 * launches a coroutine on the main dispatcher that builds a UserIdRequest and passes it to
 * fetchAndCacheUserId. The result is only logged.
 */
@file:JvmName("MSPManagerKt")

package com.almevia.msp

import android.content.Context
import android.text.TextUtils
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.util.Logger
import com.almevia.msp.util.UserId
import com.almevia.msp.util.UserIdRequest
import com.almevia.msp.util.getAdvertisingId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun fetchMSPIdIfNecessary(initParams: InitializationParameters, context: Context) {
    val userId = UserId

    if (!TextUtils.isEmpty(userId.cachedUserId)) {
        Logger.debug("Cached User ID: ${userId.cachedUserId}")
        return
    }

    // An appId of zero passes this check; only negative values skip the fetch.
    if (initParams.appId < 0) {
        Logger.debug("No appId provided. Skipping User ID fetching.")
        return
    }

    Logger.debug("No cached User ID. Fetching from server...")

    // The function returns before the request finishes. The scope is created on each call and
    // never kept or cancelled here, so the launched work is not tied to the caller.
    CoroutineScope(Dispatchers.Main).launch {
        // A missing advertising ID, or an email parameter that is absent or not a String, becomes
        // an empty string rather than null.
        val request = UserIdRequest(
            initParams.orgId,
            initParams.appId,
            MSPManager.ppid,
            context.getAdvertisingId() ?: "",
            initParams.parameters["email"] as? String ?: "",
            initParams.prebidAPIKey
        )
        val fetchedUserId = userId.fetchAndCacheUserId(request)

        if (!TextUtils.isEmpty(fetchedUserId)) {
            Logger.debug("User ID fetched and cached: $fetchedUserId")
        } else {
            Logger.debug("Failed to fetch user ID.")
        }
    }
}
