/*
 * Runs one API call in the caller's coroutine and reports its progress. It publishes Loading to
 * the optional state flow and fails fast if the network is down. It then runs onStart and the
 * block, publishes Success or Error, and calls the matching onSuccess or onError. Plain
 * cancellations propagate, timeouts and other failures become errors, and finally runs on every
 * exit.
 */
package org.cyberix.android.app.utils.queue.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.getApiResponse
import retrofit2.Response

internal class NetworkAwareApiCallLambda(
    private val flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    private val onError: (Throwable) -> Unit,
    private val onStart: () -> Unit,
    private val block: suspend CoroutineScope.() -> Response<*>,
    private val onSuccess: () -> Unit,
    private val finally: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Loading is set before the network check, so with no network the state moves from
            // Loading straight to Error.
            flowToReportStates?.value = ApiRequest.Loading
            // The network is checked again here because the coroutine may run later than it was
            // launched. The thrown exception reaches the outer catch, which reports Error.
            if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
                throw NoNetworkConnectionException()
            }

            // This catches failures from onStart and the block; exceptions thrown by the callbacks
            // in onSuccess below escape to the outer catch instead.
            runCatching {
                onStart()

                val response = scope.block()
                if (response.isSuccessful) {
                    ApiRequest.Success(response)
                } else {
                    // A non-successful status such as 404 is not thrown; it becomes an Error built
                    // from the response.
                    ApiRequest.Error(response.getApiResponse())
                }
            }.onSuccess { apiRequest ->
                flowToReportStates?.value = apiRequest

                when (apiRequest) {
                    is ApiRequest.Success -> onSuccess()

                    is ApiRequest.Error -> onError(Error(apiRequest.errorBodyString))

                    else -> {}
                }
            }.onFailure { exception ->
                if (exception is CancellationException && exception !is TimeoutCancellationException)
                    // TimeoutCancellationException is a CancellationException, so a timeout is
                    // reported as an error while any other cancellation is rethrown. The outer
                    // catch rethrows it again, and finally still runs.
                    throw exception

                onError(exception)
                flowToReportStates?.value = ApiRequest.Error(throwable = exception)
            }
        } catch (exception: Throwable) {
            if (exception is CancellationException && exception !is TimeoutCancellationException)
                throw exception

            onError(exception)
            flowToReportStates?.value = ApiRequest.Error(throwable = exception)
        } finally {
            finally()
        }
    }
}
