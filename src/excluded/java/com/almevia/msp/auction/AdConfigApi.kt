package com.almevia.msp.auction

import q30.o_2
import q30.a_2

interface AdConfigApi {
    /**
     * The result is nullable, so callers must handle a missing configuration.
     */
    @o_2("getAdConfig")
    suspend fun fetchAdConfig(@a_2 request: AdConfigRequest): AdConfigResponse?
}
