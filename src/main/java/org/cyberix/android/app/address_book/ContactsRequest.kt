package org.cyberix.android.app.address_book

import com.google.gson.Gson
import org.cyberix.android.app.address_book.model.ElphApiGraphQlPayload
import org.cyberix.android.app.elph_api.ElphApiWebSocket
import org.cyberix.android.app.elph_api.constants.ElphApiGenericActions
import org.cyberix.android.app.elph_api.model.ElphApiSocketMessage

/**
 * Asks for one page of a source's contacts. The reply's data holds contactCount and contactSearch
 * (the fields ElphApiWebSocket reads), so the query names those two; it goes as the "graphql"
 * action, the one ElphApiWebSocket routes the reply by.
 */
fun getContacts(socket: ElphApiWebSocket, sourceId: Int, searchString: String, limit: Int, offset: Int) {
    val gson = Gson()
    val filter = "sourceId: $sourceId, search: ${gson.toJson(searchString)}"
    val query = "{ contactCount($filter) contactSearch($filter, limit: $limit, offset: $offset) " +
        "{ id uuid source_id contact_name first_name middle_name last_name description photo phones { number type } } }"
    socket.sendMessage(
        gson.toJson(ElphApiSocketMessage(ElphApiGenericActions.GRAPHQL, socket.updateRequestId(), socket.service.name, ElphApiGraphQlPayload(query)))
    )
}
