/*
 * Cancels a coroutine scope once a lifecycle stops: on stop, the observer detaches itself from
 * launchOwner's lifecycle, then cancels the scope's job.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

internal class NetworkWaitingLifecycleObserver(
    private val launchOwner: LifecycleOwner,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        launchOwner.lifecycle.removeObserver(this)
        // Throws IllegalStateException if the scope's context has no Job; otherwise every
        // coroutine launched in the scope is cancelled.
        scope.coroutineContext.job.cancel()
    }
}
