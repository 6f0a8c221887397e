package org.cyberix.android.app.elph.feature.contacts.model

import java.io.Serializable

/**
 * Данные отдела UI, представляет структурные подразделения организации.
 *
 * @property id уникальный идентификатор отдела.
 * @property name наименование отдела.
 * @property contactsCount дополнительное информационное поле,
 * отображающее количество контактов в данном отделе (по умолчанию равно 0).
 */
data class DepartmentUiModel(
    val id: String,
    val name: String,
    val contactsCount: Int = 0
) : Serializable
