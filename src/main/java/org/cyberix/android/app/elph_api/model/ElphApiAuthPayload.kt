/*
 * Data holder with a single token string; equality and hashing compare only that token.
 */
package org.cyberix.android.app.elph_api.model

data class ElphApiAuthPayload(
    val token: String
)
