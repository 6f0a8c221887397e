package org.cyberix.android.app.teleconference.ui.conference_list.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.blackMedium

@Composable
internal fun CreateConferenceText() = Text(
    text = stringResource(id = R.string.enter_conference_name),
    color = blackMedium,
    fontSize = 16.sp,
    fontWeight = FontWeight.W500
)

/**
 * The RowScope receiver means this can only be called inside RowScope content, matching the slot
 * type exposed below.
 */
@Composable
internal fun RowScope.renderSendButtonName() = Text(
    text = stringResource(id = R.string.create_conference),
    color = Color.White
)

/**
 * Built once at file load; every read of the getter returns this same instance.
 */
private val lambda_1 = @Composable { CreateConferenceText() }
val ConferenceCreateFinalScreenText: (@Composable () -> Unit)
    @Composable get() = lambda_1

private val lambda_2: @Composable RowScope.() -> Unit = { renderSendButtonName() }
val ConferenceCreateFinalScreenSendButtonName: (@Composable RowScope.() -> Unit)
    @Composable get() = lambda_2
