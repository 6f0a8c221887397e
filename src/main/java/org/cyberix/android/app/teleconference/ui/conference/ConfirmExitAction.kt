/*
 * Confirms an exit, branching on isInitiator. An initiator finishes the conference, sets
 * RESULT_DESTROY_CONFERENCE, closes the socket and finishes the activity. A non-initiator only
 * closes the dialog and raises isConfirmedExitForMember, with no activity call, leaving further
 * handling to whatever observes that flag.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.runtime.MutableState
import org.cyberix.android.app.teleconference.utils.TeleconferenceConstants

internal class ConfirmExitAction(
    private val isInitiator: MutableState<Boolean>,
    private val activity: TeleconferenceActivity,
    private val isExitFromConference: MutableState<Boolean>,
    private val isConfirmedExitForMember: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isInitiator.value) {
            // Marks the conference finished before finishConference runs, then reports
            // RESULT_DESTROY_CONFERENCE to the caller.
            activity.finishedConference = true
            activity.finishConference()
            activity.setResult(TeleconferenceConstants.RESULT_DESTROY_CONFERENCE)
            isExitFromConference.value = false
            // viewModel is lateinit and may not be set yet
            val model = try {
                activity.viewModel
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            // Unlike the footer's exit lambda, this closes the socket regardless of
            // isExitForAddingUser.
            if (model != null) {
                model.closeSocket()
                activity.viewModelStore.clear()
            }
            activity.finish()
        } else {
            isExitFromConference.value = false
            isConfirmedExitForMember.value = true
        }
    }
}
