/*
 * A shared no-argument callback that does nothing when invoked.
 */
package org.cyberix.android.app.chats

val emptyCallback: () -> Unit = {}
