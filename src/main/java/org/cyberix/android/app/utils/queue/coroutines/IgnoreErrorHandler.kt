package org.cyberix.android.app.utils.queue.coroutines

/**
 * Заглушка onError коллбэка в случае, когда не хочется его передавать.
 */
internal object IgnoreErrorHandler : (Throwable) -> Unit {
    /**
     * The error is dropped: nothing is logged or rethrown.
     */
    override fun invoke(it: Throwable) {}
}
