/*
 * Holds a single shared composable lambda for the conference answer screen's back button, which
 * draws a white arrow icon and a label, centred vertically in a row.
 */
package org.cyberix.android.app.teleconference.ui.conference_answer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.ip_phone.R

object ComposableSingletonsConferenceAnswerKt {

    // Content of the "back" button: arrow icon followed by the label
    internal val backButtonContent: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back_from_conference string is the icon's content description, and the 12 dp end
            // padding spaces the icon from the label.
            Icon(
                Icons.Filled.ArrowBack,
                stringResource(R.string.back_from_conference),
                Modifier.padding(end = 12.dp),
                Color.White
            )
            // The label uses the back string in the same white as the icon.
            Text(stringResource(R.string.back), color = Color.White)
        }
    }
}
