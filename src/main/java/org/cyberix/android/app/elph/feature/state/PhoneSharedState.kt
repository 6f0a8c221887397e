/*
 * Immutable transfer and conference flags, both false by default.
 */
package org.cyberix.android.app.elph.feature.state

data class PhoneSharedState(
    val isTransfer: Boolean = false,
    val isConference: Boolean = false,
)
