/*
 * Holds one group record decoded by kotlinx.serialization, renaming the wire keys commonName, org
 * and rev to name, organization and revision. Only id and commonName must be present: a missing
 * avatar, organization or revision becomes null, and missing lists become empty. The Field
 * companion repeats each wire key as a string constant.
 */
package org.cyberix.android.app.elph_api.address_book.response.dto.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.cyberix.android.app.elph_api.address_book.response.dto.common.AvatarDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.PhoneDto
import org.cyberix.android.app.elph_api.address_book.response.dto.common.TypedDto

/**
 * Dto описывающая элемент типа [Group]
 */
@Serializable
internal data class GroupDto(
    val id: String,
    @SerialName("commonName")
    val name: String,
    val avatar: AvatarDto? = null,
    @SerialName("org")
    val organization: String? = null,
    val addresses: List<TypedDto> = emptyList(),
    val emails: List<TypedDto> = emptyList(),
    val phones: List<PhoneDto> = emptyList(),
    val messengers: List<TypedDto> = emptyList(),
    @SerialName("rev")
    val revision: String? = null,
) {
    /**
     * These constants have to match the SerialName values and the unrenamed property names above;
     * changing one side alone leaves them out of step.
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
