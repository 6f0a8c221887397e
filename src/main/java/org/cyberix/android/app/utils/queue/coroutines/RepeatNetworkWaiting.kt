/*
 * Restarts the network-waiting launch each time the owner's lifecycle enters the given state.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

internal suspend fun repeatNetworkWaiting(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    context: CoroutineContext,
    start: CoroutineStart,
    onStart: () -> Unit,
    onSuccess: () -> Unit,
    onError: (e: Throwable) -> Unit,
    onFinally: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
) = owner.repeatOnLifecycle(state) {
    // The job is launched in lifecycleScope, not in this repeatOnLifecycle scope. This call
    // returns right after launching, and the job is not cancelled when the lifecycle drops below
    // the state.
    repeatNetworkWaitingBlock(
        owner = owner,
        context = context,
        start = start,
        onStart = onStart,
        onSuccess = onSuccess,
        onError = onError,
        onFinally = onFinally,
        block = block,
    )
}
