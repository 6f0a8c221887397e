package org.cyberix.android.app.elph_api.address_book.response.dto.group

import org.cyberix.android.app.elph_api.address_book.response.dto.common.AvatarDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.PhoneDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.TypedDto

/**
 * Dto описывающая элемент типа [Group]
 */
internal data class GroupDto(
    val id: String,
    val name: String,
    val avatar: AvatarDto? = null,
    val organization: String? = null,
    val addresses: List<TypedDto> = emptyList(),
    val emails: List<TypedDto> = emptyList(),
    val phones: List<PhoneDto> = emptyList(),
    val messengers: List<TypedDto> = emptyList(),
    val revision: String? = null,
) {
    /**
     * Field names used on the wire. Several differ from the property names: NAME is commonName,
     * ORGANIZATION is org and REVISION is rev.
     */
    companion object Field {
        const val ID = "id"
        const val NAME = "commonName"
        const val AVATAR = "avatar"
        const val ORGANIZATION = "org"
        const val ADDRESSES = "addresses"
        const val EMAILS = "emails"
        const val PHONES = "phones"
        const val MESSENGERS = "messengers"
        const val REVISION = "rev"
    }
}
