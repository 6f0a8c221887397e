/*
 * Four optional strings default to null; the raw string map has no default and must always be
 * supplied.
 */
package chat.rocket.core.model.url

data class Meta(val title: String? = null,
                val description: String? = null,
                val text: String? = null,
                val imageUrl: String? = null,
                val raw: Map<String, String>)
