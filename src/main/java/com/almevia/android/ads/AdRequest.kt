package com.almevia.android.ads

import android.location.Address
import android.location.Location
import java.util.UUID

/**
 * One ad request: who asks (user, profile, session, device), where (address, location), the size
 * wanted, privacy string and extras. A non-empty adString is parsed as the server's answer;
 * testMode answers from the app's test_nova_*_ads.json assets instead of the server.
 */
class AdRequest @JvmOverloads constructor(
    val id: String = UUID.randomUUID().toString(),
    val userId: String? = null,
    val profileId: String? = null,
    val sessionId: String? = null,
    val deviceId: String? = null,
    val weather: String? = null,
    val address: Address? = null,
    val location: Location? = null,
    val adSize: AdSize? = null,
    val usPrivacy: String? = null,
    val extras: Map<String, Any> = emptyMap(),
    val adString: String? = null,
    val testMode: Boolean = false,
    val requestOptions: RequestOptions = RequestOptions()
) {

    /**
     * onlyRetrieveFromCache: answer from ads already loaded, without a network request.
     */
    class RequestOptions @JvmOverloads constructor(val onlyRetrieveFromCache: Boolean = false)
}
