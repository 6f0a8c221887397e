/*
 * Wraps a single non-null version string in the elphApiVersion field.
 */
package org.cyberix.android.app.elph_api.model

data class ElphApiVersion(
    val elphApiVersion: String,
)
