/*
 * Reports a failed deletion by calling the callback with false.
 */
package org.cyberix.android.app.chats.viewmodel

internal fun notifyDeleteFailed(onSuccess: (Boolean) -> Unit) {
    onSuccess(false)
}
