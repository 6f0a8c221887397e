/*
 * Provides three fixed white 24 dp icon lambdas for conference controls: exit, chat and call end,
 * each drawn from a drawable resource. As object properties they are built once and shared by
 * every reference. The exit and call-end icons also pass a resource string to setId on their sized
 * modifier.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsConferenceGenricItemsKt {

    /**
     * Only this icon carries a localised content description, so accessibility services announce
     * it.
     */
    internal val exitIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_exit
            ),
            contentDescription = stringResource(
                R.string.exit_from_conference
            ),
            modifier = Modifier.size(24.dp).setId(
                stringResource(
                    R.string.button_exit_conference
                )
            ),
            tint = Color.White
        )
    }

    /**
     * A null description marks the icon as decorative, and it gets no setId tag.
     */
    internal val chatIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_teleconference_chat
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }

    /**
     * An empty string, unlike null, still gives the icon image semantics, just with no spoken
     * text.
     */
    internal val callEndIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_call_end
            ),
            contentDescription = "",
            modifier = Modifier.size(24.dp).setId(
                stringResource(
                    R.string.button_decline_conference
                )
            ),
            tint = Color.White
        )
    }
}
