/*
 * Holds a private error callback that accepts any Throwable and ignores it.
 */
package org.cyberix.android.app.utils.queue.coroutines

private val LaunchNetworkWaitingApiCallThrowableHandler = { _: Throwable -> }
