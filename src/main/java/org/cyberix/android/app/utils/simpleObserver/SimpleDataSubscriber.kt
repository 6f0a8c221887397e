/*
 * Base for subscribers that carry a tag and receive possibly-null data.
 */
package org.cyberix.android.app.utils.simpleObserver

abstract class SimpleDataSubscriber<T>(val tag: String) {
    abstract fun notify(data: T?)
}
