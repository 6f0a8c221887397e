/*
 * Turns a stream of Boolean values into API requests: each true passed to emit builds a
 * LaunchNetworkAwareApiCall from the stored arguments and executes it, and false does nothing.
 * Because execute only launches into scope and returns, emit does not wait for the request.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import retrofit2.Response

class NetworkWaitingApiCallCollector(
    private val scope: CoroutineScope,
    private val flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val onStart: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val block: suspend CoroutineScope.() -> Response<*>,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleObserver,
    private val onFinally: () -> Unit
) : FlowCollector<Boolean> {
    /**
     * Repeated true values start separate requests, and all of them report into the same
     * flowToReportStates and callbacks.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The call still checks connectivity itself, so a true that is already stale ends in
            // NoNetworkConnectionException.
            LaunchNetworkAwareApiCall(
                scope = scope,
                flowToReportStates = flowToReportStates,
                context = context,
                start = start,
                onStart = onStart, onSuccess = onSuccess, onError = onError,
                onFinally = onFinally,
                block = block,
                lifecycleObserver = lifecycleObserver,
                lifecycleOwner = lifecycleOwner
            ).execute()
        }
    }
}
