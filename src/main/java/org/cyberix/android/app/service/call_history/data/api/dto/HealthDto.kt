package org.cyberix.android.app.service.call_history.data.api.dto

import kotlinx.serialization.Serializable

/**
 * DTO для ответа health-endpoint
 */
@Serializable
data class HealthDto(
    val status: String,
)
