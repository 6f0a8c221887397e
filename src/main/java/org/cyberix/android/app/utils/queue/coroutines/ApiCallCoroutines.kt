/*
 * Launches an API call from a LifecycleOwner's lifecycleScope and reports its progress through an
 * optional MutableStateFlow of ApiRequest. If the network is available, the call runs right away.
 * Otherwise the state becomes WaitingForNetwork, and the function collects the connectivity flow
 * until the first true value triggers the call. A lifecycle observer cancels the whole wait when
 * the owner stops. Each run moves the state to Loading and then to Success or Error, and calls the
 * matching callbacks.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest
import org.cyberix.android.app.utils.queue.coroutines.model.getApiResponse
import retrofit2.Response

/**
 * The flow may be null, and then only the callbacks report progress. The context and start
 * arguments apply only to the inner launch that runs block, not to the outer lifecycleScope
 * coroutine.
 */
inline fun <reified T> LifecycleOwner.launchNetworkWaitingApiCall(
    flowToReportStates: MutableStateFlow<ApiRequest<*>?>?,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    noinline onStart: () -> Unit = {},
    noinline onSuccess: () -> Unit = {},
    noinline onError: (Throwable) -> Unit = {},
    noinline `finally`: () -> Unit = {},
    noinline block: suspend CoroutineScope.() -> Response<T>
) = lifecycleScope.launch {
    try {

        // Reads the current availability once to choose between calling now and waiting.
        if (ConnectivityNetworkObserver.isNetworkAvailable().value) {
            launch(context, start) {
                try {
                    flowToReportStates?.value = ApiRequest.Loading

                    // Availability is checked again because it can change between the outer check
                    // and the moment the child coroutine actually runs.
                    if (!ConnectivityNetworkObserver.isNetworkAvailable().value)
                        throw NoNetworkConnectionException()

                    // Exceptions from onStart and block both end up in onFailure rather than
                    // escaping runCatching.
                    runCatching {
                        onStart()
                        val response = block()

                        // A non-successful HTTP response is not thrown. It becomes an Error built
                        // from the parsed response body.
                        if (response.isSuccessful)
                            ApiRequest.Success(response)
                        else
                            ApiRequest.Error(response.getApiResponse())

                    }.onSuccess {
                        flowToReportStates?.value = it

                        // For an error response, onError receives a kotlin.Error whose message is
                        // the errorBodyString.
                        when (it) {
                            is ApiRequest.Success<*> -> onSuccess()
                            is ApiRequest.Error -> onError(Error(it.errorBodyString))
                            else -> Unit
                        }
                        `finally`()

                    }.onFailure {
                        // Real cancellation is rethrown so the coroutine stops. A
                        // TimeoutCancellationException is treated as an ordinary failure and is
                        // reported through onError and the flow.
                        if (it is CancellationException && it !is TimeoutCancellationException)
                            throw it
                        onError(it)
                        flowToReportStates?.value = ApiRequest.Error(null, it)
                        `finally`()
                    }

                } catch (e: Throwable) {
                    // This catches the NoNetworkConnectionException thrown above and anything
                    // rethrown from the onSuccess or onFailure handlers, applying the same
                    // cancellation rule.
                    if (e is CancellationException && e !is TimeoutCancellationException)
                        throw e
                    onError(e)
                    flowToReportStates?.value = ApiRequest.Error(null, e)
                }
            }
        } else {
            flowToReportStates?.value = ApiRequest.WaitingForNetwork

            // Stops waiting for the network once the owner is stopped
            val lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                }

                // Cancelling the outer job ends the endless collect below and any call already
                // launched, because that call is a child of this job.
                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    this@launchNetworkWaitingApiCall.lifecycle.removeObserver(this)
                    this@launch.coroutineContext.job.cancel(null)
                }
            }
            this@launchNetworkWaitingApiCall.lifecycle.addObserver(lifecycleObserver)

            // Collecting a StateFlow never completes; the call is made once, when the network first becomes available
            var launched = false
            // If the emissions are false, true, false, true, only the first true starts a call.
            // The launched flag ignores every later true value.
            ConnectivityNetworkObserver.isNetworkAvailable()
                .collect { isAvailable ->
                    if (isAvailable && !launched) {
                        launched = true
                        // This runs the same sequence as the immediate path, re-checking
                        // availability first.
                        launch(context, start) {
                            try {
                                flowToReportStates?.value = ApiRequest.Loading

                                if (!ConnectivityNetworkObserver.isNetworkAvailable().value)
                                    throw NoNetworkConnectionException()

                                runCatching {
                                    onStart()
                                    val response = block()

                                    if (response.isSuccessful)
                                        ApiRequest.Success(response)
                                    else
                                        ApiRequest.Error(response.getApiResponse())

                                }.onSuccess {
                                    flowToReportStates?.value = it

                                    when (it) {
                                        is ApiRequest.Success<*> -> onSuccess()
                                        is ApiRequest.Error -> onError(Error(it.errorBodyString))
                                        else -> Unit
                                    }
                                    `finally`()

                                }.onFailure {
                                    if (it is CancellationException && it !is TimeoutCancellationException)
                                        throw it
                                    onError(it)
                                    flowToReportStates?.value = ApiRequest.Error(null, it)
                                    `finally`()
                                }

                            } catch (e: Throwable) {
                                if (e is CancellationException && e !is TimeoutCancellationException)
                                    throw e
                                onError(e)
                                flowToReportStates?.value = ApiRequest.Error(null, e)
                            }
                        }
                    }
                }
        }

    } catch (e: Throwable) {
        // Failures outside the child coroutines reach onError only. The state flow is not updated
        // here.
        if (e is CancellationException && e !is TimeoutCancellationException)
            throw e
        onError(e)
    }
}
