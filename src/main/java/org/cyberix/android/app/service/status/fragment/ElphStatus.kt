/*
 * Holds a user's status enum, last-activity instant and id, with the additional status nested
 * alongside its __typename. Every field is required.
 */
package org.cyberix.android.app.service.status.fragment

import kotlinx.datetime.Instant
import org.cyberix.android.app.service.status.type.ElphUserStatusEnum

data class ElphStatus(
    val status: ElphUserStatusEnum,
    val additionalStatus: AdditionalStatus,
    val lastActivity: Instant,
    val userId: String,
) {
    data class AdditionalStatus(
        val __typename: String,
        val additionalElphStatus: AdditionalElphStatus,
    )
}
