/*
 * Lets settings screens react to conference state: while the activity is started, it collects
 * hasConferenceStream and passes each value to onConferenceStatusChanged, which subclasses
 * override.
 */
package org.cyberix.android.app.elph.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

open class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                hasConferenceStream.flow()
                    .collectLatest {
                        // A null value is passed on as false, which means no conference.
                        onConferenceStatusChanged(it ?: false)
                    }
            }
        }
    }

    /**
     * Вызывается при изменении состояния конференции
     */
    open fun onConferenceStatusChanged(hasConference: Boolean) {
    }

}
