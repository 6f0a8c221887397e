/*
 * Singleton (Throwable) -> Unit handler that accepts any error and silently discards it.
 */
package org.cyberix.android.app.utils.queue.coroutines

internal object LaunchNetworkAwareErrorIgnore : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {}

}
