// Stand-in for the chat client library's link preview models (the library is not served); not the real thing.
package chat.rocket.core.model.url

data class Url(val url: String, val meta: Meta? = null, val headers: Map<String, String>? = null, val parsedUrl: ParsedUrl? = null, val ignoreParse: Boolean = false)

data class ParsedUrl(val host: String? = null, val hash: String? = null, val pathname: String? = null, val protocol: String? = null, val port: String? = null, val search: String? = null, val hostname: String? = null)
