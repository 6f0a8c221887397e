package org.cyberix.android.app.chats

import chat.rocket.common.util.PlatformLogger
import org.cyberix.android.app.logging.Logger

/**
 * Platform logger that writes to the app logger.
 *
 * @property tag Log tag.
 */
class TagPlatformLogger(
    private val tag: String
) : PlatformLogger {
    /**
     * Library debug messages are written at the Logger.v level, not a debug level.
     */
    override fun debug(msg: String) = Logger.v(tag, msg)

    override fun info(msg: String) = Logger.i(tag, msg)

    override fun warn(msg: String) = Logger.w(tag, msg)
}
