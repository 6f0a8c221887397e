/*
 * Holds four non-null strings; the generated data class toString prints the password value too.
 */
package org.cyberix.android.app.elph_api.model

data class ElphApiLoginPayload(
    val login: String,
    val password: String,
    val profile: String,
    val domain: String,
)
