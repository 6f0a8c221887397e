/*
 * Common shape of API payloads: a type string and its response body.
 */
package org.cyberix.android.app.elph_api.model.payload

interface BaseElphApiPayload {
    val type: String
    val payload: BaseElphApiPayloadResponse
}
