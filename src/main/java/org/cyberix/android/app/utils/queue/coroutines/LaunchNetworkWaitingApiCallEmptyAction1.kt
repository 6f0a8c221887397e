/*
 * Holds a private no-argument lambda that does nothing, for empty callbacks.
 */
package org.cyberix.android.app.utils.queue.coroutines

private val LaunchNetworkWaitingApiCallEmptyAction = {}
