/*
 * Runs a network-dependent suspend block each time a LifecycleOwner reaches a chosen state,
 * holding it back until connectivity is reported. The lifecycle scope hosts repeatOnLifecycle,
 * which starts a worker coroutine on each entry into the state. That worker reads the connectivity
 * observer's current value and either launches the block at once or publishes WaitingForNetwork
 * and suspends until the first available emission. While it waits, a temporary lifecycle observer
 * cancels the worker on destroy. The block runs inside a wrapper that calls onStart, onSuccess or
 * onError, then the finally callback, and lets ordinary cancellation propagate.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * When flowToReportStates is null, no state is published. The same context and start are used for
 * the worker and for the launch of block.
 */
fun LifecycleOwner.launchNetworkWaitingApiCallRepeatOnLifecycle(
    lifecycleStateToRepeat: Lifecycle.State,
    flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onStart: () -> Unit = {},
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    `finally`: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launch {
        repeatOnLifecycle(lifecycleStateToRepeat) {

            // Launched in the repeat block's scope, so dropping below the state cancels it and
            // each re-entry into the state starts a new one.
            launch(
                context,
                start
            ) {

                try {
                    val networkObserver = ConnectivityNetworkObserver
                    // Only the current value is read, so an already connected device skips the
                    // observer registration and the suspension entirely.
                    if (!networkObserver.isNetworkAvailable().value) {

                        flowToReportStates?.value = ApiRequest.WaitingForNetwork

                        // Выходит в ожидание подключения к сети,
                        // при уничтожении владельца ожидание отменяется
                        val onLifecycleNetworkWaiting = object : DefaultLifecycleObserver {

                            override fun onDestroy(owner: LifecycleOwner) {
                                super.onDestroy(owner)

                                this@launchNetworkWaitingApiCallRepeatOnLifecycle.lifecycle
                                    .removeObserver(this)
                                // Cancelling the enclosing coroutine also ends the wait below,
                                // which would otherwise last until the network comes up.
                                this@launch.cancel()
                            }
                        }

                        // The observer is registered before suspending so a destroy during the
                        // wait is seen. It is removed either in onDestroy or once the network
                        // arrives.
                        lifecycle.addObserver(onLifecycleNetworkWaiting)

                        // Waiting ends at the first available network, so the block is launched
                        // once; later switches from no network back to network do not repeat it.
                        networkObserver.isNetworkAvailable().first { isAvailable ->
                            if (isAvailable) {

                                lifecycle.removeObserver(onLifecycleNetworkWaiting)
                                // The block is launched as a child of the worker rather than run
                                // inline, so the predicate can return true at once. The worker
                                // still completes only after this child finishes, and cancelling
                                // the worker cancels the block too.
                                this@launch.launch(
                                    context,
                                    start
                                ) {
                                    try {
                                        // Because onStart sits inside try, an exception it throws
                                        // skips block and onSuccess and goes to onError, while the
                                        // finally callback still runs.
                                        onStart()
                                        block()
                                        onSuccess()
                                    } catch (t: Throwable) {
                                        // Only the TimeoutCancellationException subtype, for
                                        // example from withTimeout inside block, is reported as an
                                        // error. Any other cancellation is rethrown so the
                                        // coroutine ends cancelled, though the finally callback
                                        // still runs.
                                        if (t is CancellationException && t !is TimeoutCancellationException) {
                                            throw t
                                        }
                                        onError(t)
                                    } finally {
                                        `finally`()
                                    }
                                }
                                true
                            } else {

                                // The waiting state is published again on every unavailable
                                // emission while suspended.
                                flowToReportStates?.value =
                                    ApiRequest.WaitingForNetwork
                                false
                            }
                        }
                    } else {

                        // This is the same wrapper as in the waiting path, launched directly in
                        // the worker's scope.
                        launch(
                            context,
                            start
                        ) {
                            try {
                                onStart()
                                block()
                                onSuccess()
                            } catch (t: Throwable) {
                                if (t is CancellationException && t !is TimeoutCancellationException) {
                                    throw t
                                }
                                onError(t)
                            } finally {
                                `finally`()
                            }
                        }
                    }
                } catch (e: CancellationException) {

                    // This catches cancellation raised while waiting or reading connectivity. A
                    // timeout goes to onError, while lifecycle or destroy cancellation is rethrown
                    // so repeatOnLifecycle can stop the worker.
                    if (e !is TimeoutCancellationException) {
                        throw e
                    } else {
                        onError(e)
                    }
                } catch (t: Throwable) {

                    // Other failures from the connectivity check reach onError only; neither
                    // onStart nor the finally callback has run on this path.
                    onError(t)
                }
            }
        }
    }
}
