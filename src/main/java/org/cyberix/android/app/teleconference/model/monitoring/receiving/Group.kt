package org.cyberix.android.app.teleconference.model.monitoring.receiving

/**
 * Модель представляет из себя группы участников так и внешние номера
 */
data class Group(
    val id: String,
    val name: String,
    val members: List<ParticipantEntityData>,
    val numbers: List<ParticipantEntityData>
)
