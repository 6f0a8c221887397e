/*
 * Nests one contact payload under a data field, adding one level of structure.
 */
package org.cyberix.android.app.elph_api.model

data class ElphApiContactDataWrapper(
    val data: ElphApiContactPayload
)
