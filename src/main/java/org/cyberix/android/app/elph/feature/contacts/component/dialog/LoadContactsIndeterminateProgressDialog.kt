/*
 * Shows a modal dialog for contact loading, with a wait title, a loading message and no progress
 * value, plus two text buttons. Collapse sits in the confirm slot and cancel sits in the dismiss
 * slot, and each click goes straight to the caller's lambda. The function keeps no state of its
 * own, so the caller shows or hides the dialog by composing it or not. A private preview renders
 * it with callbacks that only log.
 */
package org.cyberix.android.app.elph.feature.contacts.component.dialog

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.elph.ui.theme.lTextSize
import org.cyberix.android.app.elph.ui.theme.mTextSize
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.mTextStyle
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor

/**
 * Индетерминированный диалог процесса загрузки
 *
 * @param onCollapse Действие при нажатии кнопки "свернуть"
 * @param onCancel Действие при нажатии кнопки "отменить"
 * @param modifier - Modifier
 */

@Composable
fun LoadContactsIndeterminateProgressDialog(
    onCollapse: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Sets a 16 dp corner radius, which is passed to the dialog's shape parameter below.
    val shape = RoundedCornerShape(16.dp)

    // onDismissRequest does nothing, so a back press or a tap outside leaves the dialog open. The
    // only exits are the two buttons, and their callbacks must make the caller stop composing this
    // function, or the dialog stays on screen. Both buttons use buttonColors with a transparent
    // container, so they look like brand-coloured text buttons, and they share the same padding:
    // mSpace horizontally and sSpace vertically. The title uses lTextSize and the body uses
    // mTextSize, so the title is drawn in a separate size from the message.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onCollapse,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimary
                ),
                contentPadding = PaddingValues(
                    start = mSpace,
                    top = sSpace,
                    end = mSpace,
                    bottom = sSpace
                ),
                content = {
                    Text(
                        modifier = Modifier,
                        text = stringResource(id = R.string.dialog_collapse),
                        style = mTextStyle,
                        fontSize = mTextSize
                    )
                }
            )
        },
        dismissButton = {
            TextButton(
                onClick = onCancel,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimary
                ),
                contentPadding = PaddingValues(
                    start = mSpace,
                    top = sSpace,
                    end = mSpace,
                    bottom = sSpace
                ),
                content = {
                    Text(
                        modifier = Modifier,
                        text = stringResource(id = R.string.dialog_cancel),
                        style = mTextStyle,
                        fontSize = mTextSize
                    )
                }
            )
        },
        title = {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.dialog_wait),
                style = mTextStyle,
                fontSize = lTextSize
            )
        },
        text = {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.dialog_loading),
                style = mTextStyle,
                fontSize = mTextSize
            )
        },
        shape = shape,
        containerColor = whiteFullColor,
        titleContentColor = blackFullColor,
        textContentColor = blackFullColor,
    )
}

/**
 * Renders the dialog in the IDE preview on a background.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // The callbacks only write debug logs under the tag "Component". Nothing removes the dialog,
    // so it stays visible after either button is clicked in an interactive preview.
    LoadContactsIndeterminateProgressDialog(
        onCollapse = {
            Log.d("Component", "onCollapse performed")
        },
        onCancel = {
            Log.d("Component", "onCancel performed")
        }
    )
}
