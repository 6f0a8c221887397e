package org.cyberix.android.app.elph.feature.contacts.model

/**
 * Модель данных телефона в пользовательском интерфейсе.
 * Содержит телефонный номер и его тип.
 *
 * @property number телефонный номер в виде строки
 * @property type тип телефона
 */
data class PhoneUiModel(val number: String, val type: PhoneTypeUiModel)
