/*
 * Forwards the given number to viewModel.updateAudioDevice; a null argument throws
 * NullPointerException.
 */
package org.cyberix.android.app.teleconference.ui.conference

internal class UpdateAudioDeviceAction(private val activity: TeleconferenceActivity) :
    (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        activity.viewModel.updateAudioDevice(integer!!)
    }
}
