/*
 * Forwards a pick-up of the conference to viewModel.onPickUpConference().
 */
package org.cyberix.android.app.teleconference.ui.conference

internal class PickUpConferenceAction(private val activity: TeleconferenceActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onPickUpConference()
    }
}
