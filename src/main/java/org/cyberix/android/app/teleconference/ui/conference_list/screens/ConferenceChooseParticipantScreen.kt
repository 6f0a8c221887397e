package org.cyberix.android.app.teleconference.ui.conference_list.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import org.cyberix.android.app.elph.feature.contacts.component.list.EmptyContactsText
import org.cyberix.android.app.ip_phone.R

@Composable
internal fun ChooseParticipantsScreenMessageIfEmpty() {
    Column {
        // Fills the available space and centres on both axes, so the message sits in the middle of
        // the area given to it.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            EmptyContactsText(null, "")
        }
    }
}

@Composable
internal fun RowScope.renderNextButtonText() = Text(
    text = stringResource(id = R.string.next),
    color = Color.White
)

/**
 * Created once at file load, so the getter below returns the same lambda instance on every read
 * rather than a new one.
 */
private val lambda_1 = @Composable { ChooseParticipantsScreenMessageIfEmpty() }
val ConferenceChooseParticipantScreenMessageIfEmpty: (@Composable () -> Unit)
    @Composable get() = lambda_1

private val lambda_2: @Composable RowScope.() -> Unit = { renderNextButtonText() }
val ConferenceChooseParticipantScreenNextButtonText: (@Composable RowScope.() -> Unit)
    @Composable get() = lambda_2
