package org.cyberix.android.app.service.status.util

import kotlinx.coroutines.delay

import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.common.websocket.WebSocketReopenAlgorithm

/**
 * Создаёт алгоритм обработки ошибок WebSocket соединения.
 *
 * @param loggingTag Тег для логирования.
 * @return Алгоритм реконнектов.
 */
internal fun catchErrorsAlgorithm(loggingTag: String): WebSocketReopenAlgorithm {
    return object : WebSocketReopenAlgorithm {
        override suspend fun invoke(failure: Throwable, retryCount: Long): Boolean {

            Logger.e(loggingTag, failure.toString())

            // The wait is fixed at 30 seconds whatever retryCount is, and the result is always
            // true.
            delay(30_000)

            return true
        }
    }
}
