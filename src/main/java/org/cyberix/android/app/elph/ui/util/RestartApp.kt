package org.cyberix.android.app.elph.ui.util

import android.app.Activity
import android.content.Intent
import org.cyberix.android.app.elph.ui.MainActivity

/** Starts the app anew from MainActivity in a fresh task and closes this task's activities. */
fun Activity.restartApp() {
    startActivity(
        Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    finishAffinity()
}
