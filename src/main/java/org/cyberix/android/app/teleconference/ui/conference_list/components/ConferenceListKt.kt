/*
 * Holds two composable lambdas for the conference list: the plus icon with its id for the
 * create-conference button, and the styled title of the active-conferences section. Both read
 * their text through stringResource, so they must run during composition, where the current
 * resources are looked up.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.conferenceTitleTextColor

/**
 * Both members are var, so code in the module can swap either fragment out. The title lambda takes
 * LazyItemScope as its receiver, so it can only be called from inside a lazy list item.
 */
internal object ComposableSingletonsConferenceListKt {
    // Icon of the "create conference" button
    internal var createConferenceIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.create_new_conference),
            modifier = Modifier.setId(stringResource(R.string.button_create_conference)),
            tint = Color.White
        )
    }

    // Title above the list of active conferences
    internal var activeConferencesTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.active_conferences),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
            color = conferenceTitleTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
    }
}
