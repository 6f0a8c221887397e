package org.cyberix.android.app.elph_api.address_book.response.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Phone DTO
 *
 * @property type The type of the phone
 * @property value The value of the phone
 * @property description The description of the phone
 *
 * @see Field.TYPE
 * @see Field.VALUE
 * @see Field.DESCRIPTION
 */
@Serializable
internal data class PhoneDto(
    val type: String? = null,
    @SerialName("number")
    val value: String? = null,
    val description: String? = null
) {
    companion object Field {
        const val TYPE = "type"
        /**
         * This must equal the SerialName on value, not the property name; change both together or
         * this key no longer matches.
         */
        const val VALUE = "number"
        const val DESCRIPTION = "description"
    }
}
