package org.cyberix.android.app.service.status.domain.entity

import kotlinx.datetime.Instant

/**
 * Only userStatus must be given. The other fields besides userId default to null.
 */
data class InAppStatus(
    val userId: String?,
    val lastActivity: Instant? = null,
    val userStatus: UserStatus,
    val emoji: String? = null,
    val text: String? = null,
    val expire: String? = null
) {
    // Statuses are considered the same when they belong to the same user
    override fun equals(other: Any?): Boolean {
        return other is InAppStatus && other.userId == userId
    }

    override fun hashCode(): Int = userId?.hashCode() ?: 0
}
