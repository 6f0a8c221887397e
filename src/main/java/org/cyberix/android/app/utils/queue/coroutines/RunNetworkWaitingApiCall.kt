/*
 * Runs one Retrofit call only when the device reports a network, publishing Loading and then a
 * Success or Error state to an optional flow while invoking the caller's callbacks. The order is:
 * Loading, connectivity check, onStart, block, then onSuccess or onError, then onFinally. Non-2xx
 * responses are reported as errors. Thrown failures also stop the lifecycle observer and cancel
 * the given scope. Cancellation other than a timeout is rethrown, so it skips every callback.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.getApiResponse
import retrofit2.Response
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.runNetworkWaitingApiCall(
    flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    onError: (Throwable) -> Unit,
    onStart: () -> Unit,
    block: suspend CoroutineScope.() -> Response<*>,
    onSuccess: () -> Unit,
    lifecycleOwner: LifecycleOwner,
    lifecycleObserver: LifecycleObserver,
    onFinally: () -> Unit,
    scope: CoroutineScope
) {
    try {
        // Loading is published before the connectivity check, so collectors see Loading even when
        // offline, followed by Error.
        flowToReportStates?.value = ApiRequest.Loading
        // Being offline fails before onStart runs; the outer catch reports it and calls onFinally
        // without removing the observer or cancelling scope.
        if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
            throw NoNetworkConnectionException()
        }
        runCatching {
            onStart.invoke()
            val response = block.invoke(this@runNetworkWaitingApiCall)
            // A non-2xx response does not throw; it becomes an Error built from the parsed body,
            // and onError receives an Error wrapping errorBodyString.
            if (response.isSuccessful) ApiRequest.Success(response)
            else ApiRequest.Error(response.getApiResponse())
        }.onSuccess { res ->
            flowToReportStates?.value = res
            when (res) {
                is ApiRequest.Success -> onSuccess.invoke()
                is ApiRequest.Error -> onError.invoke(Error(res.errorBodyString))
                else -> {}
            }
            onFinally.invoke()
        }.onFailure { e ->
            if (e is CancellationException && e !is TimeoutCancellationException)
                throw e

            // On this path onError runs before the flow gets the Error, which is the reverse of
            // the offline path below.
            onError.invoke(e)
            flowToReportStates?.value = ApiRequest.Error(cause = e)
            // A failed call stops observing the lifecycle and cancels the launching scope
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            onFinally.invoke()
            scope.coroutineContext.job.cancel()
        }
    } catch (e: Throwable) {
        if (e is CancellationException && e !is TimeoutCancellationException)
            throw e

        onError.invoke(e)
        flowToReportStates?.value = ApiRequest.Error(cause = e)
        onFinally.invoke()
    }
}
