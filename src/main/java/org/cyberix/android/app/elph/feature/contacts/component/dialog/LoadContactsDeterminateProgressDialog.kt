package org.cyberix.android.app.elph.feature.contacts.component.dialog

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryGhost
import org.cyberix.android.app.elph.ui.theme.caption2RegularStyle
import org.cyberix.android.app.elph.ui.theme.h3HeadlineStyle
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import kotlin.math.roundToInt

/**
 * An AlertDialog that displays the determinate progress of contact loading.
 *
 * This dialog supports the following features:
 * - When the loading percentage reaches 100%, calls the [onComplete]
 * - Shows determinate progress bar displaying the real-time contact [contactsCountFlow] with percentage
 * - Shows current loaded count and total [totalContactsCount] contacts count
 * - The dialog is not dismissible by external events. Use the [onCollapse] and
 * [onCancel] buttons to control the loading process.
 * - Optionally accepts [modifier]
 *
 * @param contactsCountFlow Flow of current loaded contacts count
 * @param totalContactsCount Total number of contacts to be loaded
 * @param onComplete Called when the loading percentage reaches 100%
 * @param onCollapse Handle the action when the collapse button is clicked
 * @param onCancel Handle the action when the cancel button is clicked
 * @param modifier Optional modifier for the dialog
 */
@Composable
fun LoadContactsDeterminateProgressDialog(
    contactsCountFlow: Flow<Int>,
    totalContactsCount: Int,
    onComplete: () -> Unit,
    onCollapse: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The dialog shows 0% and "0/total" until the flow's first emission. Collection follows this
    // composition, so passing a new flow instance restarts it.
    val contactsCount by contactsCountFlow.collectAsState(initial = 0)
    // coerceIn keeps the bar within 0..1 if the flow reports more than the total. For example,
    // 1800 of 3600 gives 0.5, shown as 50%. A total of 0 leaves nothing to load, so it shows full.
    val progress =
        if (totalContactsCount == 0) 1f else (contactsCount.toFloat() / totalContactsCount).coerceIn(0f, 1f)
    // Rounding reaches 100 before every contact is counted. For example, 3590 of 3600 gives
    // 0.9972, which becomes 99.72 and rounds to 100, so onComplete already fires.
    val percentProgress = (progress * 100).roundToInt()

    // The effect is keyed on reaching 100, so onComplete fires once when the rounded value gets
    // there, not again on each recomposition while it stays at 100.
    LaunchedEffect(percentProgress == 100) { if (percentProgress == 100) onComplete() }

    // The empty onDismissRequest means a back press or an outside tap does nothing, so the dialog
    // closes only through the caller's onCollapse or onCancel.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onCollapse,
                colors = ButtonDefaults.buttonColors(
                    contentColor = brandPrimary,
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(
                    start = mSpace,
                    top = sSpace,
                    end = mSpace,
                    bottom = sSpace
                )
            ) {
                Text(
                    text = stringResource(id = R.string.load_contacts_determinate_progress_dialog_collapse),
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = onCancel,
                colors = ButtonDefaults.buttonColors(
                    contentColor = brandPrimary,
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(
                    start = mSpace,
                    top = sSpace,
                    end = mSpace,
                    bottom = sSpace
                )
            ) {
                Text(
                    text = stringResource(id = R.string.load_contacts_determinate_progress_dialog_cancel),
                )
            }
        },
        title = {
            Text(
                text = stringResource(id = R.string.load_contacts_determinate_progress_dialog_title),
                style = h3HeadlineStyle
            )
        },
        text = {
            Column(
                modifier = Modifier.width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(),
                    color = brandPrimary,
                    trackColor = brandPrimaryGhost
                )

                Spacer(Modifier.height(sSpace))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "$percentProgress%",
                        style = caption2RegularStyle,
                        color = blackMinorColor,
                    )

                    // This prints the raw count, so it can exceed the total even when the bar is
                    // clamped at full.
                    Text(
                        text = "$contactsCount/$totalContactsCount",
                        style = caption2RegularStyle,
                        color = blackMinorColor,
                    )
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = whiteFullColor,
        titleContentColor = blackFullColor,
        textContentColor = blackFullColor,
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // With 3600 contacts at the default 3 ms each, the preview needs about 10.8 s to reach the
    // end.
    val loadProgress = getContactsCountFlow(3600)

    LoadContactsDeterminateProgressDialog(
        contactsCountFlow = loadProgress.first,
        totalContactsCount = loadProgress.second,
        onComplete = { Log.d("Component", "onComplete performed") },
        onCollapse = { Log.d("Component", "onCollapse performed") },
        onCancel = { Log.d("Component", "onCancel performed") },
    )
}

/**
 * This emits 0..totalContactsCount inclusive, which is total + 1 values. onEach suspends before
 * passing each value on, so even the first 0 arrives only after one delay.
 */
private fun getContactsCountFlow(totalContactsCount: Int, delayTimeMillis: Long = 3): Pair<Flow<Int>, Int> {
    val loadingFlow = (0..totalContactsCount).asFlow().onEach { delay(delayTimeMillis) }
    return Pair(loadingFlow, totalContactsCount)
}
