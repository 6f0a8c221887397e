package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.apiResponse
import retrofit2.Response

/**
 * Runs block once in a new coroutine of scope and mirrors the outcome into flowToReportStates and
 * the callbacks. onFinally follows every outcome but cancellation; observer removal happens only
 * when onStart or block throws.
 */
class LaunchNetworkAwareApiCall(
    private val flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    private val scope: CoroutineScope,
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val onStart: () -> Unit,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onFinally: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleObserver,
    private val block: suspend CoroutineScope.() -> Response<*>
) {

    /**
     * Если flow'у, в которую надо передавать значения состояния запроса, передать null'ом, информация о прогрессе
     * проброшена не будет, однако все равно будут выданы события, если указаны onStart, onError, onSuccess
     *
     * scope - область, в которой запрос должен действовать (если используете lifecycleScope, запрос будет
     * отменяться в том числе и при уничтожении окна), необходимо выбирать осознанно, если хотите избежать
     * крашей в случае, если колбэк onSuccess работает с представлениями (UI)
     */
    fun execute() {
        scope.launch(context, start) {
            try {
                flowToReportStates?.value = ApiRequest.Loading
                // With no network, the outer catch reports NoNetworkConnectionException after
                // Loading was published. onStart is not called; onFinally follows the report.
                if (!ConnectivityNetworkObserver.isNetworkAvailable().value)
                    throw NoNetworkConnectionException()
                // runCatching also captures cancellation, so the check below filters it out and
                // rethrows it instead of reporting it.
                val result = runCatching {
                    onStart()
                    block().run {
                        // A non-2xx response is not an exception. It becomes an Error state, and
                        // onError receives an Error built from the body text.
                        if (raw().isSuccessful) ApiRequest.Success(this)
                        else ApiRequest.Error(errorResponse = apiResponse)
                    }
                }
                if (result.isSuccess) {
                    val state = result.getOrThrow()
                    flowToReportStates?.value = state
                    when (state) {
                        is ApiRequest.Success<*> -> onSuccess()
                        is ApiRequest.Error -> onError(Error(state.errorBodyString))
                        else -> {
                        }
                    }
                    onFinally()
                }
                result.exceptionOrNull()?.let { err ->
                    when {
                        (err is CancellationException && err !is TimeoutCancellationException) -> throw err
                        else -> {
                            onError(err)
                            flowToReportStates?.value = ApiRequest.Error(cause = err)
                            // после ошибки: снять наблюдатель, вызвать onFinally и отменить внешнюю корутину
                            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                            onFinally()
                            // This cancels the whole job of scope, which stops every coroutine
                            // launched in it, including this one.
                            scope.coroutineContext.job.cancel()
                        }
                    }
                }
            } catch (underlyingError: Throwable) {
                // Timeouts count as failures. Any other cancellation is rethrown, so the coroutine
                // ends cancelled with no callback and no state change.
                when {
                    (underlyingError is CancellationException &&
                            underlyingError !is TimeoutCancellationException) -> throw underlyingError
                    else -> {
                        onError(underlyingError)
                        flowToReportStates?.value = ApiRequest.Error(cause = underlyingError)
                        onFinally()
                    }
                }
            }
        }
    }

}
