package org.cyberix.android.app.elph_api.address_book.response.dto.common

import kotlinx.serialization.Serializable

/**
 * Avatar DTO
 *
 * @property type The type of the avatar
 * @property value The value of the avatar
 * @property data The data of the avatar
 * @property description The description of the avatar
 *
 * @see Field.TYPE
 * @see Field.VALUE
 * @see Field.DATA
 * @see Field.DESCRIPTION
 */
@Serializable
internal data class AvatarDto(
    val type: String? = null,
    val value: String? = null,
    val data: String? = null,
    val description: String? = null
) {
    /**
     * These equal the serialized keys only because no property has a SerialName, so renaming a
     * property also changes its key.
     */
    companion object Field {
        const val TYPE = "type"
        const val VALUE = "value"
        const val DATA = "data"
        const val DESCRIPTION = "description"
    }
}
