package org.cyberix.android.app.utils.queue.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import retrofit2.Response

/**
 * Turns connectivity values into launched calls. Every true value launches its own call. False
 * values are ignored, and collection keeps going after a launch.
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
) : FlowCollector<Boolean> {

    /**
     * Each launch builds a new NetworkAwareApiCallLambda, which checks the network again before
     * calling block.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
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
