/*
 * Error message with a numeric code defaulting to 520; toString gives, for example, "(520)
 * timeout".
 */
package org.cyberix.android.app.elph_api.model

data class ErrorBody(
    var error: String,
    var code: Int = 520,
) {
    override fun toString(): String = "($code) $error"
}
