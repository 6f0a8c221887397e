/*
 * Finishes the activity without closing the socket or setting a result.
 */
package org.cyberix.android.app.teleconference.ui.conference

internal class FinishActivityAction(private val activity: TeleconferenceActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
