/*
 * Runs one Retrofit call and publishes its progress as ApiRequest states to an optional state
 * flow, calling the supplied callbacks along the way. It sets Loading, checks connectivity, runs
 * onStart and the block, turns the response into Success or Error, publishes that, then calls
 * onSuccess or onError and onFinally. Failures are reported through onError, an Error state and
 * onFinally, except cancellations that are not timeouts, which are rethrown.
 */
package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow

import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.apiResponse

import retrofit2.Response

private suspend inline fun CoroutineScope.launchNetworkWaitingApiCallBody(
    flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    crossinline onError: (Throwable) -> Unit,
    crossinline onStart: () -> Unit,
    crossinline block: suspend CoroutineScope.() -> Response<*>,
    onSuccess: () -> Unit,
    onFinally: () -> Unit,
) {
    try {
        flowToReportStates?.value = ApiRequest.Loading
        // With no network this throws before onStart runs, so the outer catch reports it and
        // onStart is never called.
        if (!ConnectivityNetworkObserver.isNetworkAvailable()
            .value
        ) throw NoNetworkConnectionException()
        // runCatching also captures cancellation thrown by the block, which is why the failure
        // branch re-checks for it.
        runCatching {
            onStart.invoke()
            val response = block.invoke(this)
            // Decided by the raw HTTP status, where 200..299 is success; a 404, for example,
            // becomes Error carrying the parsed apiResponse.
            when (response.raw().isSuccessful) {
                true -> ApiRequest.Success(response)
                false -> ApiRequest.Error(errorResponse = response.apiResponse)
            }
        }.onSuccess { result ->
            flowToReportStates?.value = result

            when (result) {
                is ApiRequest.Success -> onSuccess.invoke()
                is ApiRequest.Error -> onError.invoke(Error(result.errorBodyString))
                else -> {}
            }
            onFinally.invoke()
        }.onFailure { throwable ->
            if (throwable is CancellationException && throwable !is TimeoutCancellationException) throw throwable
            onError(throwable)
            flowToReportStates?.value = ApiRequest.Error(throwable = throwable)
            onFinally.invoke()
        }
    } catch (throwable: Throwable) {
        if (throwable is CancellationException && throwable !is TimeoutCancellationException) throw throwable
        onError(throwable)
        flowToReportStates?.value = ApiRequest.Error(throwable = throwable)
        onFinally.invoke()
    }
}
