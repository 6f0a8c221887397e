/*
 * Shows a Material 3 alert dialog that asks the user to confirm deleting a journal entry, with the
 * entry's name as a one-line title cut off with an ellipsis. The red confirm button calls
 * onConfirm. The cancel button, the back press and a tap outside the dialog all call onDismiss.
 * The dialog keeps no state of its own, so it stays on screen for as long as the caller keeps
 * composing it.
 */
package org.cyberix.android.app.elph.feature.journal.component.dialog

import android.util.Log
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.redColor
import org.cyberix.android.app.elph.ui.theme.title1RegularStyle
import org.cyberix.android.app.elph.ui.theme.whiteFullColor

/**
 * Диалоговое окно подтверждения удаления записи из журнала.
 *
 * @param name Наименование удаляемой записи, отображающееся в заголовке диалога.
 * @param onConfirm Обработчик нажатия кнопки подтверждения удаления.
 * @param onDismiss Обработчик нажатия кнопки закрытия диалога без удаления.
 * @param modifier Модификатор для кастомизации внешнего вида и макета диалога.
 */
@Composable
fun JournalItemDeletionDialog(
    name: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)

    // Both buttons get a transparent container, so they look like plain text buttons, and only the
    // content colour sets them apart: red for the destructive action and the brand colour for
    // cancelling.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = redColor,
                ),
            ) {
                // Button labels and the question are fixed Russian strings written in the code
                // rather than string resources, so they stay the same whatever the device locale.
                Text(text = "Удалить")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimary,
                ),
            ) {
                Text(text = "Отмена")
            }
        },
        title = {
            Text(
                text = name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = title1RegularStyle,
            )
        },
        text = {
            Text(text = "Вы действительно хотите удалить?")
        },
        shape = shape,
        containerColor = whiteFullColor,
        titleContentColor = blackFullColor,
        textContentColor = blackFullColor,
    )
}

/**
 * Lets Android Studio render the dialog; both callbacks only write to Logcat under the "Component"
 * tag, and nothing is deleted or closed.
 */
@Preview
@Composable
private fun Preview() {
    JournalItemDeletionDialog(
        name = "Ivanov Ivan Ivanovich",
        onConfirm = { Log.d("Component", "onConfirm performed") },
        onDismiss = { Log.d("Component", "onDismiss performed") },
    )
}
