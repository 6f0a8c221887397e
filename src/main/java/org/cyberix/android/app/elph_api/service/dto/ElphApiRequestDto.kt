/*
 * Holds one request as a serializable envelope: action, target service, numeric id and raw JSON
 * payload.
 */
package org.cyberix.android.app.elph_api.service.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import org.cyberix.android.app.elph_api.service.ElphApiServiceType

/**
 * serviceType maps to the JSON key "service".
 */
@Serializable
public data class ElphApiRequestDto(
    val action: String,
    @SerialName("service") val serviceType: ElphApiServiceType,
    val requestId: Long,
    val payload: JsonObject,
)
