/*
 * Supplies a no-argument callback that does nothing, for new-message hooks that need no action.
 */
package org.cyberix.android.app.chats.viewmodel

private object NewMessageNoOp : () -> Unit {
    override fun invoke() {}
}
