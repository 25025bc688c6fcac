/*
 * Gets a user ID from a remote service with a JSON POST and keeps it in private shared
 * preferences. Call initialize first: until then, caching writes are skipped and getCachedUserId
 * returns an empty string. fetchAndCacheUserId makes the request on the IO dispatcher, stores the
 * returned string on success and returns it, and returns an empty string on any failure.
 */
package com.almevia.msp.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

internal object UserId {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("https://id-msp.example")
            .addConverterFactory(
                GsonConverterFactory.create(),
            )
            .build()
    }

    private val api: UserIdApi by lazy {
        retrofit.create(UserIdApi::class.java)
    }

    private var preferences: SharedPreferences? = null

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences(
            "msp_sdk_userId",
            Context.MODE_PRIVATE,
        )
    }

    private const val USER_ID_CACHE_KEY = "cached_user_id"
    private const val USER_ID_STR_CACHE_KEY = "cached_user_id_str"

    // Function to cache the user ID
    private fun cacheUserId(userId: String) {
        preferences?.edit()
            ?.putString(USER_ID_STR_CACHE_KEY, userId)
            ?.apply()
    }

    // Function to get the cached user ID
    fun getCachedUserId(): String {
        // A stored long under the other key comes first unless it equals the -1 default, so a
        // stored 42 returns "42". Otherwise the string entry is used, or an empty string.
        val long = preferences?.getLong(USER_ID_CACHE_KEY, -1)?.takeIf { it != -1L }
        if (long != null) {
            return long.toString()
        }
        return preferences?.getString(USER_ID_STR_CACHE_KEY, "") ?: ""
    }

    suspend fun fetchAndCacheUserId(request: UserIdRequest): String {
        return withContext(Dispatchers.IO) {
            try {
                val response = api.fetchUserId(request)
                // Only code 0 counts as success. Other codes and thrown exceptions are logged and
                // yield an empty string.
                if (response.code == 0) {
                    cacheUserId(response.id_str)
                    response.id_str
                } else {
                    Log.e("UserId", "Failed to fetch user ID: ${response.code} - ${response.message}")
                    ""
                }
            } catch (e: Exception) {
                Log.e("UserId", "Failed to fetch user ID: exception - ${e.message}")
                ""
            }
        }
    }
}
