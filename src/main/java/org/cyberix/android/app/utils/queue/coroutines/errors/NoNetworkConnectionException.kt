/*
 * An exception whose message is always "No network connection".
 */
package org.cyberix.android.app.utils.queue.coroutines.errors

class NoNetworkConnectionException : Exception("No network connection")
