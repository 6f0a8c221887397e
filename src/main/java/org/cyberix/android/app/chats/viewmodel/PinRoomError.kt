/*
 * Shows the pin-room error string as a toast, using the context given at construction, each time
 * it is invoked.
 */
package org.cyberix.android.app.chats.viewmodel

import android.content.Context
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R

internal class PinRoomError(private val context: Context) : () -> Unit {
    override fun invoke() {
        showToast(context, R.string.error_while_pin_room)
    }
}
