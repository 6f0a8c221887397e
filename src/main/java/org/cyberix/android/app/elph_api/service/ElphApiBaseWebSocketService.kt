/*
 * Turns raw WebSocket text into calls on a subclass and turns requests into outgoing JSON text.
 * Incoming text enters through onResponse(String), which decodes the response DTO and passes its
 * payload object to the subclass's abstract onResponse(JsonObject). Outgoing requests are built
 * into a DTO with a caller-chosen id by request. Both directions share one lazily built Json
 * instance.
 */
package org.cyberix.android.app.elph_api.service

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.cyberix.android.app.elph_api.service.dto.ElphApiRequestDto
import org.cyberix.android.app.elph_api.service.dto.ElphApiResponseDto
import org.cyberix.android.app.logging.Logger

abstract class ElphApiBaseWebSocketService {

    companion object {
        private val TAG = ElphApiBaseWebSocketService::class.simpleName!!

        /**
         * Unknown keys are skipped, and nulls or unknown enum values in properties that have
         * defaults fall back to those defaults instead of failing.
         */
        @OptIn(ExperimentalSerializationApi::class)
        private val json by lazy {
            Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
            }
        }
    }

    abstract fun onResponse(payload: JsonObject)

    fun onResponse(response: String) {
        // Text that cannot be decoded is logged and dropped, so the subclass handler is not
        // called.
        val responseDto = try {
            json.decodeFromString(ElphApiResponseDto.serializer(), response)
        } catch (e: Throwable) {
            Logger.e(TAG, "wrong json response: $e")
            return
        }

        // Exceptions from the subclass handler are logged and not rethrown to the caller.
        try {
            onResponse(responseDto.payload)
        } catch (e: Throwable) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * Returns the JSON text to send, with requestId placed into the DTO as given.
     */
    fun request(request: ElphApiRequest, requestId: Long): String {
        val requestDto = ElphApiRequestDto(
            request.action,
            request.serviceType,
            requestId,
            request.payload
        )
        return json.encodeToString(ElphApiRequestDto.serializer(), requestDto)
    }
}
