/*
 * Shows a dialog in which the user edits a URL, starting from a preset value, and either confirms
 * or cancels it. The text lives only in this composable's local state until confirm hands it to
 * the caller. The caller controls whether the dialog is shown: it stays on screen until the caller
 * stops composing it in response to onDismiss.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.textRegularStyle
import org.cyberix.android.app.elph.ui.theme.whiteFullColor

/**
 * Compose-компонент `LoadContactsDialog`.
 *
 * Диалоговое окно для ввода и подтверждения URL, с которого будут загружены контакты.
 *
 * @param presetUrl Предзаполненный URL.
 * @param onConfirm Callback, вызываемый при подтверждении (передаётся введённый URL).
 * @param onDismiss Callback, вызываемый при отмене (или после `onConfirm`).
 */
@Composable
fun LoadContactsDialog(
    presetUrl: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so the state is seeded from presetUrl only once. If the caller later
    // passes a different presetUrl while the dialog stays composed, the field keeps the old or
    // edited text; for example, preset "a" then "b" still shows "a".
    var enteredUrl by remember { mutableStateOf(presetUrl) }

    // The 16 dp radius applies only to the dialog container; the text field below uses its own 8
    // dp shape.
    val shape = RoundedCornerShape(16.dp)

    // Because onDismissRequest is empty, neither a back press nor an outside tap closes the
    // dialog, so the only way out is the two buttons. On confirm, onConfirm runs before onDismiss,
    // so the caller gets the URL before it is asked to hide the dialog.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = { }, // закрытие по нажатию на скрим не обрабатывается
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirm(enteredUrl)
                    onDismiss()
                },
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = brandPrimary,
                    ),
                contentPadding =
                    PaddingValues(
                        horizontal = mSpace,
                        vertical = sSpace,
                    ),
            ) {
                // Confirm passes enteredUrl exactly as typed, with no trimming or validation. An
                // empty field therefore reaches onConfirm as an empty string.
                Text(stringResource(R.string.dialog_button_load_contact_confirm))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = brandPrimary,
                    ),
                contentPadding =
                    PaddingValues(
                        horizontal = mSpace,
                        vertical = sSpace,
                    ),
            ) {
                // Cancel calls only onDismiss, so the caller never sees the edited text. The local
                // state keeps that text for as long as this dialog stays composed.
                Text(stringResource(R.string.dialog_button_load_contact_dismiss))
            }
        },
        title = {
            Text(
                text = stringResource(R.string.contacts_load_dialog_title),
                textAlign = TextAlign.Center,
            )
        },
        text = {
            OutlinedTextField(
                value = enteredUrl,
                onValueChange = { newValue ->
                    enteredUrl = newValue
                },
                modifier =
                    Modifier
                        .fillMaxWidth(),
                textStyle = textRegularStyle,
                placeholder = { Text(text = stringResource(R.string.contacts_load_dialog_url_description)) },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = blackFullColor,
                        unfocusedTextColor = blackFullColor,
                        disabledTextColor = whiteFullColor,
                        errorTextColor = whiteFullColor,
                        cursorColor = brandPrimary,
                        focusedBorderColor = brandPrimary,
                        focusedPlaceholderColor = blackMinorColor,
                        unfocusedPlaceholderColor = blackMinorColor,
                    ),
            )
        },
        containerColor = whiteFullColor,
        titleContentColor = blackFullColor,
        textContentColor = blackFullColor,
        shape = shape,
    )
}

/**
 * Preview renders the dialog for the IDE preview only and is not called from app code.
 */
@Composable
@Preview
private fun Preview() {
    // Both callbacks only write a debug log line and never change any visibility state, so the
    // previewed dialog stays open after either button is pressed.
    LoadContactsDialog(
        presetUrl = "https://google.com",
        onConfirm = { Log.d("Component", "onConfirm performed") },
        onDismiss = { Log.d("Component", "onDismiss performed") },
    )
}
