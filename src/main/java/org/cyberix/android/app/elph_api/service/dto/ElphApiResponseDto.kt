/*
 * Mirrors the request envelope for responses, adding an integer status to the action, service, id
 * and payload.
 */
package org.cyberix.android.app.elph_api.service.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import org.cyberix.android.app.elph_api.service.ElphApiServiceType

/**
 * serviceType is keyed "service" in JSON, as in the request.
 */
@Serializable
public data class ElphApiResponseDto(
    val action: String,
    @SerialName("service") val serviceType: ElphApiServiceType,
    val requestId: Long,
    val payload: JsonObject,
    val status: Int,
)
