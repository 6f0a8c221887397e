/*
 * Passes a forward result to the given callback unchanged, success or failure.
 */
package org.cyberix.android.app.chats.viewmodel

internal class ForwardMessageCallback(private val onSuccess: (Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        onSuccess(isSuccess)
    }

}
