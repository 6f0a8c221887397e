/*
 * Composition locals for shared phone state and the journal call listener. Without a provider, a
 * read returns a default PhoneSharedState or a listener whose onCall does nothing.
 */
package org.cyberix.android.app.elph.feature.state

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import org.cyberix.android.app.elph.feature.base.JournalListener

val LocalPhoneSharedState: ProvidableCompositionLocal<PhoneSharedState> =
    compositionLocalOf { PhoneSharedState() }

val LocalPhoneInteractor: ProvidableCompositionLocal<JournalListener> =
    compositionLocalOf {
        object : JournalListener {
            override fun onCall(it: String) {
            }
        }
    }
