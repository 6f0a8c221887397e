/*
 * Pairs a response type string with a typed meeting subscription payload.
 */
package org.cyberix.android.app.elph_api.model.payload

data class MeetingSubscribeResponse(
    override val type: String,
    override val payload: MeetingSubscribePayload
) : BaseElphApiPayload
