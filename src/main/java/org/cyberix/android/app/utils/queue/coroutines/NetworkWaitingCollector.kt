/*
 * Reacts to network-availability values by launching API calls. For each true value, the class
 * collector launches one call in scope: through runNetworkWaitingApiCall when a lifecycle owner is
 * set, otherwise through NetworkAwareApiCallLambda. False values are ignored. The
 * networkWaitingCollector function builds a lambda collector for a Unit-returning block. It sets
 * Loading, checks the network again and runs the block, and after one attempt it removes the
 * lifecycle observer, calls onFinally and cancels the job of scope.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import retrofit2.Response

/**
 * The primary constructor leaves lifecycleOwner and lifecycleObserver null by default; the
 * secondary one always sets both.
 */
internal class NetworkWaitingCollector(
    private val scope: CoroutineScope,
    private val flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val onStart: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val block: suspend CoroutineScope.() -> Response<*>,
    private val finally: () -> Unit,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val lifecycleObserver: LifecycleObserver? = null,
) : FlowCollector<Boolean> {

    /** With a lifecycle owner, each call runs through runNetworkWaitingApiCall. */
    constructor(
        scope: CoroutineScope,
        flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
        context: CoroutineContext,
        start: CoroutineStart,
        onStart: () -> Unit,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Response<*>,
        lifecycleOwner: LifecycleOwner,
        lifecycleObserver: LifecycleObserver,
        onFinally: () -> Unit
    ) : this(scope, flowToReportStates, context, start, onStart, onSuccess, onError, block, onFinally, lifecycleOwner, lifecycleObserver)

    override suspend fun emit(value: Boolean) {
        // When an owner is set, lifecycleObserver must also be non-null, because it is asserted
        // with !! inside the launched coroutine.
        if (value && lifecycleOwner != null) {
            scope.launch(context = context, start = start) {
                // The outer scope, not this launched coroutine, is handed on to
                // runNetworkWaitingApiCall.
                runNetworkWaitingApiCall(
                    block = block,
                    scope = scope,
                    onSuccess = onSuccess,
                    onError = onError,
                    onStart = onStart,
                    flowToReportStates = flowToReportStates,
                    lifecycleOwner = lifecycleOwner,
                    lifecycleObserver = lifecycleObserver!!,
                    onFinally = finally
                )
            }
        } else if (value) {
            // Without an owner, the call runs in this child coroutine exactly as
            // NetworkWaitingApiCall runs it when the network is already up.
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
        }
    }
}

/**
 * Unlike the class, this block returns Unit, so no Success or Error state exists; the only state
 * this collector ever publishes is Loading.
 */
internal fun networkWaitingCollector(
    flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    onStart: () -> Unit,
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    owner: LifecycleOwner,
    lifecycleObserver: NetworkWaitingLifecycleObserver,
    onFinally: () -> Unit,
) = FlowCollector<Boolean> { value ->
        if (value) {
            flowToReportStates?.value = ApiRequest.Loading
            scope.launch(context, start) {
                try {
                    if (ConnectivityNetworkObserver.isNetworkAvailable().value) {
                        // The block runs in a further nested launch with the same context and
                        // start, after connectivity is confirmed inside the outer launch.
                        launch(context, start) {
                            runCatching {
                                onStart()
                                block()
                            }.onSuccess {
                                onSuccess()
                                owner.lifecycle.removeObserver(lifecycleObserver)
                                onFinally()
                                // This cancels the job of scope after a single attempt, which
                                // stops its other coroutines; it comes last so that observer
                                // removal and onFinally have already run.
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
                        // The catch below turns this into onError and onFinally only; on this path
                        // the observer stays registered and scope is not cancelled.
                        throw NoNetworkConnectionException()
                    }
                } catch (e: Throwable) {
                    // This catch covers only the check and the launch; failures inside the nested
                    // coroutine are handled by its own onFailure above.
                    if (e is CancellationException && e !is TimeoutCancellationException) {
                        throw e
                    }
                    onError(e)
                    onFinally()
                }
            }
        }
    }
