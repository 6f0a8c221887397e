/*
 * Builds reopen algorithms that log each reopen attempt and suspend for a per-attempt delay before
 * allowing it. The infinite variant is the capped class with a null cap. Both default to a
 * constant five-second delay, and the capped factory defaults to three attempts.
 */
package org.cyberix.android.app.service.common.websocket

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.cyberix.android.app.logging.Logger

fun infiniteAttemptsReopenAlgorithm(
    loggingTag: String,
    delayBeforeAttempt: (Long) -> Duration = { 5.seconds },
): WebSocketReopenAlgorithm = MaxAttemptsReopenAlgorithm(loggingTag, null, delayBeforeAttempt)

fun maxAttemptsReopenAlgorithm(
    loggingTag: String,
    maxAttempts: Long = 3L,
    delayBeforeAttempt: (Long) -> Duration = { 5.seconds },
): WebSocketReopenAlgorithm =
    MaxAttemptsReopenAlgorithm(loggingTag, maxAttempts, delayBeforeAttempt)

private class MaxAttemptsReopenAlgorithm(
    loggingTag: String,
    val maxAttempts: Long?,
    val delayBeforeAttempt: (Long) -> Duration,
) : LoggingReopenAlgorithm(loggingTag) {
    override suspend fun invoke(throwable: Throwable, attempt: Long): Boolean {
        // A null cap allows every attempt; with maxAttempts 3, attempts 0, 1 and 2 proceed and
        // attempt 3 is refused.
        val canAttempt = maxAttempts?.let { attempt < it } ?: true
        when {
            // Attempt zero is the first retry after a loss, so the loss is logged once per outage.
            attempt == 0L -> Logger.e(tag, "web socket connection lost")
        }

        when {
            canAttempt -> {
                when {
                    maxAttempts != null -> Logger.d(tag, "${attempt + 1} of $maxAttempts attempts to reopen the web socket")
                    else -> Logger.d(tag, "${attempt + 1} attempt to reopen the web socket")
                }
                // The delay suspends the decision itself, so the reopen waits until it returns;
                // attempt is passed so callers can grow the delay.
                delay(delayBeforeAttempt(attempt))
            }

            else -> Logger.e(tag, "the maximum number of attempts to reopen the web socket has been reached")
        }

        return canAttempt
    }
}
