/*
 * Listing filters and paging: offset starts at 0 and count at 30, hidenRooms defaults to include,
 * and Moshi writes sortDate and sortStarred as sortlm and sortstarred.
 */
package chat.rocket.core.internal.model

import com.squareup.moshi.Json

data class PreviewBody(
    val hidenRooms: String = "include",
    val alertedOnly: Boolean? = null,
    val updatedSince: Int? = null,
    @Json(name = "sortlm") val sortDate: Int? = null,
    @Json(name = "sortstarred") val sortStarred: Int? = null,
    val folderId: String? = null,
    val offset: Int? = 0,
    val count: Int? = 30,
    val except: List<String>? = null
)
