/*
 * Runs a request block right away when the network is up, or waits for connectivity while the
 * owner lives, and reports progress to an optional state flow. It reads the current network value
 * once. When online it sets Loading and hands the callbacks to LaunchNetworkAwareBody. When
 * offline it sets WaitingForNetwork, adds a lifecycle observer tied to the owner and this scope,
 * and collects the network flow with a collector that gets the same callbacks and that observer.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.model.ApiRequest

/**
 * Запускает [block], если сеть доступна, иначе ждёт появления сети, пока жив [owner].
 */
internal suspend fun CoroutineScope.networkWaitingCoroutine(
    flowToReportStates: MutableStateFlow<ApiRequest<*>>?,
    context: CoroutineContext,
    start: CoroutineStart,
    onStart: () -> Unit,
    onSuccess: () -> Unit,
    onError: (e: Throwable) -> Unit,
    onFinally: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    owner: LifecycleOwner,
) {
    try {
        val networkFlow = ConnectivityNetworkObserver.isNetworkAvailable()
        if (networkFlow.value) {
            flowToReportStates?.value = ApiRequest.Loading
            LaunchNetworkAwareBody(context, start, onStart, onSuccess, onError, onFinally, block).run(this)
        } else {
            flowToReportStates?.value = ApiRequest.WaitingForNetwork
            val networkWaitingLifecycleObserver =
                NetworkWaitingLifecycleObserver(launchOwner = owner, scope = this)
            owner.lifecycle.addObserver(networkWaitingLifecycleObserver)
            // The wait happens inside collect, which suspends this coroutine; the collector
            // decides when block runs.
            networkFlow.collect(
                networkWaitingCollector(
                    flowToReportStates,
                    this,
                    context,
                    start,
                    onStart,
                    onSuccess,
                    onError,
                    block,
                    owner,
                    networkWaitingLifecycleObserver,
                    onFinally,
                ),
            )
        }
    } catch (e: Throwable) {
        // Plain cancellation is rethrown so the scope ends normally. A
        // TimeoutCancellationException is also a CancellationException, but it goes to onError as
        // a failure.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        onError(e)
    }
}
