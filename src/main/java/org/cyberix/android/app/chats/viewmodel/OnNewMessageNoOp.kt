package org.cyberix.android.app.chats.viewmodel

/**
 * Действие ничего не делать
 */
object OnNewMessageNoOp : () -> Unit {
    /**
     * Placeholder where a callback is required but nothing should happen.
     */
    override fun invoke() {
    }
}
