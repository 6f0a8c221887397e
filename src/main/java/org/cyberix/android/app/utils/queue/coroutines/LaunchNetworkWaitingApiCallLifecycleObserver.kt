/*
 * Binds a coroutine scope to a lifecycle: on stop, the observer unregisters itself and cancels the
 * scope's job.
 */
package org.cyberix.android.app.utils.queue.coroutines

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

private class LaunchNetworkWaitingApiCallLifecycleObserver(
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Qualified with this@ because the callback parameter shadows the constructor's owner.
        this@LaunchNetworkWaitingApiCallLifecycleObserver.owner.lifecycle.removeObserver(this)
        // The job extension throws if the scope's context holds no Job.
        scope.coroutineContext.job.cancel()
    }
}
