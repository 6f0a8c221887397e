package org.cyberix.android.app.utils.queue.coroutines

/**
 * Заглушка onFinally коллбэка в случае, когда не хочется его передавать.
 */
internal object NoOpFinallyAction : () -> Unit {
    /**
     * Does nothing. One shared object stands in for an empty lambda.
     */
    override fun invoke() {}
}
