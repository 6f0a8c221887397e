package org.cyberix.android.app.elph.feature.contacts.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Модель данных контакта.
 *
 * @property id уникальный идентификатор контакта
 * @property name имя контакта
 * @property phones список телефонов контакта [PhoneUiModel]
 * @property department идентификатор отдела контакта
 * @property isFavourite избранный ли контакт
 */
data class ContactUiModel(
    val id: String,
    val name: String,
    val phones: List<PhoneUiModel>,
    val department: String = "",
    val isFavourite: Boolean = false,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; a copy starts visible. Compose
     * state triggers recomposition.
     */
    var isVisible by mutableStateOf(true)
    /**
     * Also outside equals and copy; a copy starts unselected.
     */
    var isSelected by mutableStateOf(false)
}
