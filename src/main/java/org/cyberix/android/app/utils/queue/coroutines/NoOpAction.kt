/*
 * A shared () -> Unit callback whose invocation does nothing.
 */
package org.cyberix.android.app.utils.queue.coroutines

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
