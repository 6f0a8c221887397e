/*
 * An error handler that silently discards every throwable passed to it.
 */
package org.cyberix.android.app.utils.queue.coroutines

object IgnoreError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
