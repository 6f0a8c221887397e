/*
 * Exposes finishing the conference activity as a plain no-argument callback.
 */
package org.cyberix.android.app.teleconference.ui.conference

class ActivityFinishAction(private val activity: TeleconferenceActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
