/*
 * Keeps a nullable latest value and pushes it both to registered subscribers and through a
 * StateFlow. A writer such as the mutable subclass sets value, then emits to valueFlow, then calls
 * notifySubs.
 */
package org.cyberix.android.app.utils.simpleObserver

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class SimpleDataStream<T> {

    var value: T? = null

    val currentValue: T?
        get() = value

    /**
     * Starts as null, because value is still null when this initializer runs.
     */
    var valueFlow = MutableStateFlow(value)

    fun flow(): StateFlow<T?> = valueFlow

    private val subscribers: MutableList<SimpleDataSubscriber<T>> = mutableListOf()

    fun notifySubs() {

        // Iterate over a copy so subscribers may unsubscribe while being notified
        val copy = ArrayList(subscribers)
        copy.forEach {
            it.notify(value)
        }
    }

    fun observe(sub: SimpleDataSubscriber<T>) {

        subscribers.add(sub)
        // A new subscriber is notified at once with the current value, which is null until
        // something is posted.
        sub.notify(value)
    }

    fun removeAllObservers() {
        subscribers.clear()
    }

    fun removeObserver(tag: String) {
        // Removes every subscriber whose tag matches, not just the first.
        subscribers.removeIf {
            it.tag == tag
        }
    }
}
