/*
 * Launches one network-waiting coroutine in the owner's lifecycleScope and returns its Job without
 * waiting for it to finish.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun repeatNetworkWaitingBlock(
    owner: LifecycleOwner,
    context: CoroutineContext,
    start: CoroutineStart,
    onStart: () -> Unit,
    onSuccess: () -> Unit,
    onError: (e: Throwable) -> Unit,
    onFinally: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
): Job =
    owner.lifecycleScope.launch(context, start) {
        // A null state flow means Loading and WaitingForNetwork are not reported on this path. The
        // same context and start used for this launch are passed down again.
        networkWaitingCoroutine(
            flowToReportStates = null,
            context = context,
            start = start,
            onStart = onStart,
            onSuccess = onSuccess,
            onError = onError,
            onFinally = onFinally,
            block = block,
            owner = owner,
        )
    }
