/*
 * Extension builders that run coroutine work only when
 * ConnectivityNetworkObserver.isNetworkAvailable() reports true. The aware variants read that
 * state once and fail fast with NoNetworkConnectionException. The waiting variants suspend until
 * the state turns true, then run the block. Every builder sends failures to onError, rethrows
 * ordinary cancellation but treats TimeoutCancellationException as an error, and calls finally
 * from a finally clause. The launch-based waiting variants hand off to launchNetworkAware after
 * waiting, so its check and callbacks apply to them as well.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.cyberix.android.app.elph.receiver.reachability.ConnectivityNetworkObserver
import org.cyberix.android.app.utils.queue.coroutines.errors.NoNetworkConnectionException

/**
 * The Deferred completes with block's result, or with null when the network is down or anything in
 * the try throws. onStart runs inside the try, so its exceptions also reach onError.
 */
inline fun <T> CoroutineScope.asyncNetworkAware(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    crossinline onStart: () -> Unit,
    crossinline onError: (Throwable) -> Unit = {},
    crossinline `finally`: () -> Unit = {},
    crossinline block: suspend CoroutineScope.() -> T
): Deferred<T?> =
    async(context, start) {
        try {
            // This reads a single snapshot of the state and does not wait, so a brief drop in the
            // network fails the call at once.
            if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
                throw NoNetworkConnectionException()
            }
            onStart()
            block()
        } catch (e: Throwable) {
            // regular cancellation is propagated, timeouts are reported as errors
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            onError(e)
            null
        } finally {
            `finally`()
        }
    }

/**
 * This checks the network every delay ms for up to timeout ms; with timeout 5000 and delay 500
 * that is about ten checks. The timeout covers only the wait, not block, and an expired wait gives
 * onError a TimeoutCancellationException and a null result.
 */
inline fun <reified T> LifecycleOwner.asyncNetworkWaiting(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    timeout: Long,
    delay: Long,
    crossinline onError: (Throwable) -> Unit = {},
    crossinline `finally`: () -> Unit = {},
    crossinline block: suspend CoroutineScope.() -> T
): Deferred<T?> =
    lifecycleScope.async(context, start) {
        // stops waiting as soon as the owner is stopped
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
            }

            // onStop cancels the whole async job, including block if it has already started. That
            // cancellation is rethrown rather than passed to onError, though finally still runs.
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                this@asyncNetworkWaiting.lifecycle.removeObserver(this)
                this@async.coroutineContext.job.cancel(null)
            }
        }
        this@asyncNetworkWaiting.lifecycle.addObserver(lifecycleObserver)
        try {
            withTimeout(timeout) {
                while (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
                    kotlinx.coroutines.delay(delay)
                }
            }
            block()
        } catch (e: Throwable) {
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            onError(e)
            null
        } finally {
            // Removing the observer here covers completion, errors and timeouts; the onStop path
            // has already removed it.
            this@asyncNetworkWaiting.lifecycle.removeObserver(lifecycleObserver)
            `finally`()
        }
    }

/**
 * This works like asyncNetworkAware but returns no value. onSuccess runs inside the try after
 * block returns, so an exception from onSuccess also goes to onError.
 */
fun CoroutineScope.launchNetworkAware(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onStart: () -> Unit = {},
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    `finally`: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job =
launch(context, start) {
    try {
        if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
            throw NoNetworkConnectionException()
        }
        onStart()
        block()
        onSuccess()
    } catch (e: Throwable) {
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        onError(e)
    } finally {
        `finally`()
    }
}

/**
 * This waits with no timeout, and only while the owner's lifecycleScope is active.
 */
fun LifecycleOwner.launchNetworkWaiting(
    flow: MutableStateFlow<Boolean>? = null,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onStart: () -> Unit = {},
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    `finally`: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job =
    lifecycleScope.launch(context, start) {
        // flow reports whether the launch is still waiting for the network
        if (!ConnectivityNetworkObserver.isNetworkAvailable().value) {
            flow?.value = true
            // first { it } returns at once if the state has already turned true since the check
            // above.
            ConnectivityNetworkObserver.isNetworkAvailable().first { it }
            flow?.value = false
        }
        // The child re-reads the state, so if the network drops again before it starts, it fails
        // with NoNetworkConnectionException. start is forced to DEFAULT so a lazy outer start
        // cannot leave the child unstarted.
        launchNetworkAware(context, CoroutineStart.DEFAULT, onStart, onSuccess, onError, `finally`, block)
    }

fun LifecycleOwner.launchNetworkWaitingRepeatOnLifecycle(
    lifecycleStateToRepeat: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onStart: () -> Unit = {},
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    `finally`: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job =
    lifecycleScope.launch(context, start) {
        // Each time the owner reaches the given state, this waits for the network and runs block.
        // Falling below that state cancels the run, and the next return starts it over.
        repeatOnLifecycle(lifecycleStateToRepeat) {
            ConnectivityNetworkObserver.isNetworkAvailable().first { it }
            // join keeps the repeat block suspended so that leaving the state cancels the child.
            // join also starts the child when start is LAZY.
            launchNetworkAware(context, start, onStart, onSuccess, onError, `finally`, block).join()
        }
    }
