package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver

/**
 * Ожидание доступности интернета для async op блока.
 *
 * Ожидание возникает, если в момент вызова блока нет соединения с интернетом.
 */
class AsyncNetworkWaitingBlock(

    /**
     * Тело async-операции, которая будет запущена после появления интернета.
     *
     * Будет выполнено в scope, переданном в
     * [run] как [CoroutineScope].
     */
    private val block: suspend CoroutineScope.() -> Any?,

    /**
     * Владелец жизненного цикла, на время ожидания которого вешается один из слушателей.
     */
    private val lifecycleOwner: LifecycleOwner,

    /**
     * Таймаут ожидания интернета в мс.
     */
    private val cancelTimeoutMillis: Long,

    /**
     * Задержка между проверками интернета в мс.
     */
    private val delayMillis: Long,

    /**
     * Действие в случае ошибки выполнения.
     */
    private val onError: (Throwable) -> Unit,

    /**
     * Действие завершения, в которое входят как успешное выполнение,
     * так и выбрасывание исключения.
     */
    private val onFinally: () -> Unit,

    ) {

    /**
     * Выполнение async-операции.
     *
     * @param scope Scope, в котором будет выполнена операция после появления интернета.
     * @return Результат блока или null, если произошла ошибка.
     */
    suspend fun run(
        scope: CoroutineScope
    ): Any? = try {

        // Network is checked once up front; with network available the block runs at once and no
        // observer is registered.
        if (ConnectivityNetworkObserver.isNetworkAvailable().value) {

            block(scope)

        } else {

            val networkObserver = NetworkWaitingLifecycleObserver(
                launchOwner = lifecycleOwner,
                scope = scope,
            )

            // The observer stays attached only while waiting; it is removed on timeout and before
            // the block runs.
            lifecycleOwner.lifecycle.addObserver(networkObserver)

            val startWaitingTime = System.currentTimeMillis()

            while (!ConnectivityNetworkObserver.isNetworkAvailable().value) {

                val deltaWaitedTime =
                    System.currentTimeMillis() - startWaitingTime

                // For example, with cancelTimeoutMillis 5000 and delayMillis 1000, checks run
                // about once a second and cancellation happens at the first check after 5000 ms.
                if (deltaWaitedTime >= cancelTimeoutMillis) {

                    lifecycleOwner.lifecycle.removeObserver(networkObserver)

                    // Cancelling the scope's job does not leave the loop by itself; the next delay
                    // in that job throws CancellationException, which the catch rethrows.
                    scope.coroutineContext.job.cancel()

                }

                delay(delayMillis)

            }

            lifecycleOwner.lifecycle.removeObserver(networkObserver)

            block(scope)

        }

    } catch (error: Throwable) {

        // Ordinary cancellation is rethrown so it keeps propagating, but a timeout from the block
        // is reported through onError and yields null.
        if (error !is CancellationException || error is TimeoutCancellationException) {

            onError(error)

            null

        } else {

            throw error

        }

    } finally {

        // Runs on every path, including rethrown cancellation.
        onFinally()

    }

}
