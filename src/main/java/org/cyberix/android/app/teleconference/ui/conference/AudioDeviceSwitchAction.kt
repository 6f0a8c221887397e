/*
 * Clears isChangeAudioDeviceClick, then passes the chosen route number to the SIP service's audio
 * router.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.runtime.MutableState

internal class AudioDeviceSwitchAction(
    private val isChangeAudioDeviceClick: MutableState<Boolean>,
    private val activity: TeleconferenceActivity
) : (Int) -> Unit {
    override fun invoke(route: Int) {
        isChangeAudioDeviceClick.value = false
        val audioRouter = activity.sipServiceConnection.sipService.audioRouter
        // If there is no audio router, the switch is skipped silently, but the flag stays cleared.
        audioRouter?.switchRoute(route)
    }
}
