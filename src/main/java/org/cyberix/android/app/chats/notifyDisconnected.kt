/*
 * Invokes the supplied callback once, with no arguments, and returns nothing.
 */
package org.cyberix.android.app.chats

suspend fun notifyDisconnected(onSuccess: () -> Unit) { onSuccess() }
