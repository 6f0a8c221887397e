package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException

/**
 * Запуск корутины только в случае наличия интернета.
 */
@Suppress("TooGenericExceptionCaught")
class LaunchNetworkAwareBody(

    /**
     * Контекст корутины.
     */
    private val context: CoroutineContext,

    /**
     * Стратегия старта.
     */
    private val start: CoroutineStart,

    /**
     * Действие перед запуском блока.
     */
    private val onStart: () -> Unit,

    /**
     * Действие после успешного выполнения блока.
     */
    private val onSuccess: () -> Unit,

    /**
     * Действие при ошибке, в том числе при отсутствии интернета.
     */
    private val onError: (Throwable) -> Unit,

    /**
     * Действие после выполнения, как успешного, так и падения.
     */
    private val onFinally: () -> Unit,

    /**
     * Тело корутины.
     */
    private val block: suspend CoroutineScope.() -> Unit,

    ) {

    /**
     * Запуск корутины.
     */
    fun run(scope: CoroutineScope) {

        // This catch sees only the check and the launch call; launch returns without waiting, so
        // failures inside the coroutine never reach it.
        try {

            // Checked once, with no waiting: without network nothing is launched, and only onError
            // runs, not onStart or onFinally.
            if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {

                throw NoNetworkConnectionException()

            }

            scope.launchSafe(context, start, onStart, onSuccess, onError, onFinally, block)

        } catch (error: Throwable) {

            // Same rule as the waiting block: a timeout counts as an error, while plain
            // cancellation is rethrown.
            if (error !is CancellationException || error is TimeoutCancellationException) {

                onError(error)

            } else {

                throw error

            }

        }

    }

}
