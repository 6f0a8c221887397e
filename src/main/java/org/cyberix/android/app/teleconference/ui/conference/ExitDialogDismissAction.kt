/*
 * Dismisses the exit dialog by setting isExitFromConference to false, with no other call.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.runtime.MutableState

internal class ExitDialogDismissAction(
    private val isExitFromConference: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExitFromConference.value = false
    }
}
