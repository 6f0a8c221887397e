/*
 * Clears the shared isChangeAudioDeviceClick flag, so Compose state that reads it recomposes with
 * false.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.runtime.MutableState

internal class AudioDeviceChangeDismissAction(
    private val isChangeAudioDeviceClick: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isChangeAudioDeviceClick.value = false
    }
}
