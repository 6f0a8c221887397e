package org.cyberix.android.app.teleconference.model.requesting

import org.cyberix.android.app.teleconference.model.MemberId

/**
 * Event который приходит на сервер при обновлении состояния участника. The primary constructor is
 * private, so a call with three strings (id, uuid, action) reaches the one below.
 */
data class ActionUpdateParticipant private constructor(
    val id: String,
    val action: String?,
    val payload: String = ""
) {
    companion object {
        private const val DEFAULT_VALUE_FOR_NAME_FIELD: String = "number"
    }

    /**
     * This property is outside the primary constructor, so equals, hashCode, toString and copy
     * ignore it. A copy resets it to MemberId("-1", "").
     */
    var memberId: MemberId = MemberId("-1", "")

    constructor(
        id: String,
        uuid: String?,
        action: String?,
        payload: String = "",
        name: String = DEFAULT_VALUE_FOR_NAME_FIELD
    ) : this(id, action, payload) {
        // A null uuid is stored as an empty string.
        memberId = MemberId(
            uuid ?: "",
            name
        )
    }
}
