/*
 * Hides the settings and shuffle buttons of a PlayerView's control bar.
 */
package org.cyberix.android.app.chats.util.view

import android.view.View
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import org.cyberix.android.app.ip_phone.R

fun PlayerView.hideSettingsButton() {
    try {
        // The controller view is not exposed publicly, so it is read via reflection
        val controllerField = this.javaClass.getDeclaredField("controller").apply {
            isAccessible = true
        }
        // If the field is missing or holds another type, the catch below swallows the error and
        // both buttons stay visible.
        val controller = controllerField.get(this) as PlayerControlView
        val settingsButton = controller.findViewById<View>(R.id.exo_settings)
        val shuffleButton = controller.findViewById<View>(R.id.exo_shuffle)

        // Safe calls cover a control layout that lacks either id.
        settingsButton?.visibility = View.GONE
        shuffleButton?.visibility = View.GONE
    } catch (e: Exception) {
    }
}
