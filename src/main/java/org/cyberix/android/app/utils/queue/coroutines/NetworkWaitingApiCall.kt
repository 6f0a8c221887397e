/*
 * Starts an API call at once when the network is available. Otherwise it marks the request
 * WaitingForNetwork and suspends while collecting the availability flow, and the collector
 * launches the call when a true value arrives. In both paths the call runs in a child coroutine of
 * scope, launched with the given context and start mode, through NetworkAwareApiCallLambda, which
 * checks connectivity again.
 */
package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import retrofit2.Response

internal class NetworkWaitingApiCall(
    private val flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val onStart: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val finally: () -> Unit,
    private val block: suspend CoroutineScope.() -> Response<*>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (ConnectivityNetworkObserver.isNetworkAvailable().value) {
                // invoke returns as soon as this launch is made; it does not wait for the call to
                // finish.
                scope.launch(context, start) {
                    NetworkAwareApiCallLambda(
                        flowToReportStates,
                        onError,
                        onStart,
                        block,
                        onSuccess,
                        finally,
                    ).invoke(this)
                }
            } else {
                // The collector gets no lifecycle owner here, so every true value the flow emits
                // launches a separate call, and invoke stays suspended in collect until collection
                // ends or is cancelled.
                flowToReportStates?.value = ApiRequest.WaitingForNetwork
                // launches the call once the network becomes available
                ConnectivityNetworkObserver.isNetworkAvailable()
                    .collect(
                        NetworkWaitingCollector(
                            scope,
                            flowToReportStates,
                            context,
                            start,
                            onStart,
                            onSuccess,
                            onError,
                            block,
                            finally,
                        )
                    )
            }
        } catch (exception: Throwable) {
            // Cancellation of the wait is rethrown; timeouts and other failures while checking or
            // collecting go to onError without any state being published.
            if (exception is CancellationException && exception !is TimeoutCancellationException) throw exception
            onError(exception)
        }
    }
}
