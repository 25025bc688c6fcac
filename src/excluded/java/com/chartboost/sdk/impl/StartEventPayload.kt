/*
 * Carries an optional auction id, error details and mediation for a start event, and flattens them
 * into string parameters, with missing codes as empty strings.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

internal data class StartEventPayload(
    val auctionId: String? = null,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: Mediation?,
) : BaseEventPayload(), MediatedEvent {
    override fun getParams(): Map<String, String> {
        val errorParams = mapOf(
            "CB_ERROR" to ErrorParamsBuilder.build(errorString, errorCauseDescription),
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
        )
        // On duplicate keys the right-hand map wins, so entries from build(this) replace the three
        // error entries above.
        return errorParams + ErrorParamsBuilder.build(this)
    }
}
