package org.cyberix.android.app.elph.feature.caller.model

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * UI модель представляющая абонента.
 *
 * @property id идентификатор записи в адресной книге.
 *
 * @property name имя абонента.
 * @property avatarUrl ссылка на аватар абонента.
 * @property phones телефоны контакта.
 * @property isFavourite находится ли абонент в избранном.
 * @property status статус абонента.
 */
@Stable
data class CallerUiModel(
    val id: AddressBookRecord.ID?,
    val name: String,
    val avatarUrl: String?,
    val department: String?,
    val phones: List<PhoneUiModel>,
    val isFavourite: Boolean,
    val isMeeting: Boolean
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * OFFLINE again. Assigning it is observed by Compose, which recomposes readers.
     */
    var status by mutableStateOf(CallerStatusUiModel())
}
