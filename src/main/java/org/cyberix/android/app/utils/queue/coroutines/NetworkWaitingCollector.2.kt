package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * Collects network-availability values; each true starts the API call in a new coroutine of scope.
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
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleObserver,
    private val onFinally: () -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false value is ignored, and emit returns without waiting, so repeated true values can
        // run calls concurrently.
        if (value) {
            scope.launch(
                context = context,
                start = start
            ) {
                // scope is passed so a call that throws can cancel the scope that launched it.
                runNetworkWaitingApiCall(
                    block = block,
                    scope = scope,
                    onSuccess = onSuccess,
                    onError = onError,
                    onStart = onStart,
                    flowToReportStates = flowToReportStates,
                    lifecycleOwner = lifecycleOwner,
                    lifecycleObserver = lifecycleObserver,
                    onFinally = onFinally
                )
            }
        }
    }
}
