/*
 * Carries nullable emoji, text and exp strings for an additional status.
 */
package org.cyberix.android.app.service.status.fragment

data class AdditionalElphStatus(
    val emoji: String?,
    val text: String?,
    val exp: String?,
)
