// Stand-in for the chat client library's logging hooks (the library is not served); not the real thing.
package chat.rocket.common.util

interface PlatformLogger {
    fun debug(s: String)
    fun info(s: String)
    fun warn(s: String)
}

/** Forwards library log lines to the app's [PlatformLogger]; [address] is the server the client talks to. */
class Logger(private val platform: PlatformLogger?, val address: String) {
    fun debug(s: () -> String) { platform?.debug(s()) }
    fun info(s: () -> String) { platform?.info(s()) }
    fun warn(s: () -> String) { platform?.warn(s()) }
}
