package org.cyberix.android.app.elph_api.address_book.response.dto.aggregation

import kotlinx.serialization.Serializable

/**
 * Dto of a count aggregation (contactsFindCount, groupsGetCount, ...)
 */
@Serializable
internal data class CountDto(
    val count: Int = 0,
)
