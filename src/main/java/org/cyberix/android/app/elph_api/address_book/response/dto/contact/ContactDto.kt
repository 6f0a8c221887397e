package org.cyberix.android.app.elph_api.address_book.response.dto.contact

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyberix.android.app.elph_api.address_book.response.dto.common.AvatarDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.PhoneDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.TypedDto

/**
 * Представляет собой модель контакта, которая используется для передачи данных с сервера.
 *
 * @property id Строковое представление UUID контакта
 * @property lastName Фамилия
 * @property firstName Имя
 * @property middleName Отчество
 * @property nickname Прозвище
 * @property gender Пол
 * @property avatar Аватар
 * @property birthday Дата рождения
 * @property organization Название организации
 * @property addresses  Список адресов
 * @property emails  Список электронных почт
 * @property phones Список телефонов
 * @property messengers Список мессенджеров
 * @property revision Ревизия
 * @property title Заголовок
 */
@Serializable
internal data class ContactDto(
    val id: String = UUID.randomUUID().toString(),
    val lastName: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val nickname: String? = null,
    val gender: GenderDto? = null,
    val avatar: AvatarDto? = null,
    val birthday: String? = null,
    @SerialName("org")
    val organization: String? = null,
    val addresses: List<TypedDto> = emptyList(),
    val emails: List<TypedDto> = emptyList(),
    val phones: List<PhoneDto> = emptyList(),
    val messengers: List<TypedDto> = emptyList(),
    @SerialName("rev")
    val revision: String? = null,
    val title: String? = null,
){
    /**
     * Wire key names of the contact fields, reachable as ContactDto.ID or ContactDto.Field.ID.
     * Each value must equal the serial name of its property, or lookups by key miss the field.
     * Being const, the values are inlined into callers, which must be rebuilt when one changes.
     */
    public companion object Field {
        public const val ID: String = "id"
        public const val LAST_NAME: String = "lastName"
        public const val FIRST_NAME: String = "firstName"
        public const val MIDDLE_NAME: String = "middleName"
        public const val NICKNAME: String = "nickname"
        public const val GENDER: String = "gender"
        public const val AVATAR: String = "avatar"
        public const val BIRTHDAY: String = "birthday"
        public const val ORGANIZATION: String = "org"
        public const val ADDRESSES: String = "addresses"
        public const val EMAILS: String = "emails"
        public const val PHONES: String = "phones"
        public const val MESSENGERS: String = "messengers"
        public const val REVISION: String = "rev"
        public const val TITLE: String = "title"
    }
}
