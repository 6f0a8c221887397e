package org.cyberix.android.app.teleconference.model

/**
 * Модель данных которая получается при инициализации конференции
 */
data class ExistedConferenceId(
        val meetingId: String?
)
