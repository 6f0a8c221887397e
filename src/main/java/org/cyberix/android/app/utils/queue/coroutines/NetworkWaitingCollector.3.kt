package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest

internal class NetworkWaitingCollector(
    private val flowToReportStates: MutableStateFlow<ApiRequest>?,
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val onStart: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val block: suspend CoroutineScope.() -> Unit,
    private val owner: LifecycleOwner,
    private val lifecycleObserver: NetworkWaitingLifecycleObserver,
    private val onFinally: () -> Unit,
) : FlowCollector<Boolean> {
    /**
     * Only a true emission starts an attempt; false is ignored, so each switch to true can start
     * another run.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            flowToReportStates?.value = ApiRequest.Loading
            scope.launch(context, start) {
                try {
                    // Re-checks availability when the coroutine runs, since the network may have
                    // dropped after the true emission.
                    if (ConnectivityNetworkObserver.isNetworkAvailable().value) {
                        launch(context, start) {
                            runCatching {
                                onStart()
                                block()
                            }.onSuccess {
                                onSuccess()
                                owner.lifecycle.removeObserver(lifecycleObserver)
                                onFinally()
                                // Cancelling the scope's job ends the whole scope, including the
                                // collection feeding emit, so a single success finishes the wait.
                                scope.coroutineContext.job.cancel()
                            }.onFailure {
                                // Plain cancellations propagate; timeouts are reported as errors
                                if (it is CancellationException && it !is TimeoutCancellationException) {
                                    throw it
                                }
                                onError(it)
                                owner.lifecycle.removeObserver(lifecycleObserver)
                                onFinally()
                                scope.coroutineContext.job.cancel()
                            }
                        }
                    } else {
                        // Thrown here so the catch below reports it through onError.
                        throw NoNetworkConnectionException()
                    }
                } catch (e: Throwable) {
                    // Same rule as the inner block. The kotlinx CancellationException is this
                    // java.util.concurrent type, so coroutine cancellations match here.
                    if (e is CancellationException && e !is TimeoutCancellationException) {
                        throw e
                    }
                    onError(e)
                }
            }
        }
    }
}
