/*
 * Holds a conference name and participant numbers, serializable by both kotlinx.serialization and
 * Java serialization.
 */
package org.cyberix.android.app.teleconference.ui.utils

import kotlinx.serialization.Serializable

@Serializable
data class CreateConferencePayload(
    var conferenceName: String,
    val numbers: List<String>
): java.io.Serializable
