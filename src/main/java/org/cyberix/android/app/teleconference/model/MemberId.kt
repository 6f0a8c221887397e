/*
 * Identifies a conference member by uuid and name; equality compares both fields, while the hash
 * uses only the uuid.
 */
package org.cyberix.android.app.teleconference.model

import java.io.Serializable

/**
 * Модель данных участника конференции
 */
data class MemberId(
        var uuid: String,
        var name: String
) : Serializable {
    constructor(id: MemberId)
            : this(id.uuid, id.name)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MemberId
        return (uuid == other.uuid &&
                name == other.name)
    }

    /**
     * Equal ids always share a uuid, so hashing by uuid alone stays consistent with equals.
     */
    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun toString(): String {
        return ("{uuid='$uuid'" + ", name='$name'}")
    }
}
