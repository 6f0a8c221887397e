/*
 * Shows a Material 3 confirmation dialog with a title, a description, a white container and two
 * white buttons with primary-colored text. The dialog does not hide itself: it shows whenever it
 * is composed, so the caller must stop composing it. A tap outside, a back press and the dismiss
 * button all call onDismissRequest. Only the confirm button calls onConfirmation.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.dialogTitleColor

@Composable
fun ConferenceAlertDialog(
    title: String,
    description: String,
    confirmButtonText: String,
    dismissButtonText: String,
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit
) {
    // The same white is read once here for the dialog container, while each button reads it again
    // through colorResource.
    val colorWhite = colorResource(R.color.colorWhite)
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmation,
                modifier = Modifier.setId("button_confirm_alert_dialog"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.colorWhite),
                    contentColor = colorResource(R.color.colorPrimary)
                )
            ) {
                // The text color is set to primary directly, so the label matches the button's
                // contentColor.
                Text(text = confirmButtonText, color = colorResource(R.color.colorPrimary))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
                modifier = Modifier.setId("button_dismiss_alert_dialog"),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.colorWhite),
                    contentColor = colorResource(R.color.colorPrimary)
                )
            ) {
                // The dismiss button shares onDismissRequest with outside taps and back presses,
                // so the caller cannot tell these apart.
                Text(text = dismissButtonText, color = colorResource(R.color.colorPrimary))
            }
        },
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.W500
            )
        },
        text = {
            Text(
                text = description,
                color = dialogTitleColor,
                fontWeight = FontWeight.W400
            )
        },
        containerColor = colorWhite
    )
}
