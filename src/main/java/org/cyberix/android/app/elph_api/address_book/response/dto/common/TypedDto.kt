package org.cyberix.android.app.elph_api.address_book.response.dto.common

import kotlinx.serialization.Serializable

/**
 * Typed DTO
 *
 * @property type The type of the property
 * @property value The value of the property
 *
 * @see Field.TYPE
 * @see Field.VALUE
 */
@Serializable
internal data class TypedDto(
    val type: String? = null,
    val value: String? = null
) {
    /**
     * Keys equal property names since no SerialName is set; renaming a property changes its key.
     */
    companion object Field {
        const val TYPE = "type"
        const val VALUE = "value"
    }
}
