/*
 * Maps the serialized strings "male" and "female" to the two gender constants for
 * kotlinx.serialization.
 */
package org.cyberix.android.app.elph_api.address_book.response.dto.contact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class GenderDto {
    /**
     * Мужской пол
     */
    @SerialName("male")
    MALE,

    /**
     * Женский пол
     */
    @SerialName("female")
    FEMALE,
}
