/*
 * Runnable that picks one of the activity's two network runnables by classId: 0 runs
 * runnableWhenNetworkAvailable, and any other value runs runnableWhenNetworkNotAvailable.
 */
package org.cyberix.android.app.teleconference.ui.conference

class ConferenceActivityRunnable(
    private val activity: TeleconferenceActivity,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                activity.runnableWhenNetworkAvailable.run()
            }

            else -> {
                activity.runnableWhenNetworkNotAvailable.run()
            }
        }
    }
}
