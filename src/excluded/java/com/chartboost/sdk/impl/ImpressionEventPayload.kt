/*
 * Holds an auction's impression outcome with optional error details and mediation, flattened into
 * string parameters for event reporting.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

data class ImpressionEventPayload(
    val auctionId: String,
    val impressionIds: List<*>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: Mediation?
) : BaseEventPayload(), MediatedEvent {
    override fun toMap(): Map<String, String> {
        // Null error code or constant become empty strings; the builder's map is added last, so
        // any duplicate key it returns overrides these three entries.
        return mapOf(
            "CB_ERROR" to ErrorParamsBuilder.buildErrorString(errorString, errorCauseDescription),
            "CB_ERROR_CODE" to errorCode.orEmpty(),
            "CB_ERROR_CONSTANT" to errorConstant.orEmpty()
        ) + ErrorParamsBuilder.buildErrorParams(this)
    }
}
