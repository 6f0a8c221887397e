/*
 * A no-argument callback that does nothing each time it is invoked.
 */
package org.cyberix.android.app.utils.queue.coroutines

object NoOpFirst : () -> Unit {
    override fun invoke() = Unit
}
