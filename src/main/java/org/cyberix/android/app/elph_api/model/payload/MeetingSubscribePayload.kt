/*
 * Carries the added, deleted and changed conference lists of a meeting subscription update; absent
 * lists stay null.
 */
package org.cyberix.android.app.elph_api.model.payload

import org.cyberix.android.app.teleconference.model.info.ConferenceInfo

data class MeetingSubscribePayload(
    val added: List<ConferenceInfo>? = null,
    val deleted: List<ConferenceInfo>? = null,
    val changed: List<ConferenceInfo>? = null
) : BaseElphApiPayloadResponse
