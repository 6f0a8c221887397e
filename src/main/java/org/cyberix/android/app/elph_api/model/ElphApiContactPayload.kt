/*
 * Pairs an integer count with a list of Contact entries; nothing ties the count to the list size.
 */
package org.cyberix.android.app.elph_api.model

import org.cyberix.android.app.address_book.model.Contact

data class ElphApiContactPayload(
    val contactCount: Int,
    val contactSearch: List<Contact>,
)
