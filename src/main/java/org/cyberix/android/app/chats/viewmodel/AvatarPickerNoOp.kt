/*
 * Supplies a no-argument callback that does nothing when invoked, for hooks that need no action.
 */
package org.cyberix.android.app.chats.viewmodel

private object AvatarPickerNoOp : () -> Unit {
    override fun invoke() {}
}
