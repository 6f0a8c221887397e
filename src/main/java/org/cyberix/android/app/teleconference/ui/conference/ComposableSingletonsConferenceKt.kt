/*
 * Holds one shared RowScope composable showing the localised all-participants label, unstyled so
 * it adopts the text style of its enclosing component.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsConferenceKt {

    internal val allParticipantsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.all_participants
            )
        )
    }
}
