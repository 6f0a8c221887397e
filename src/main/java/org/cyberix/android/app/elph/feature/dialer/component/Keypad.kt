/*
 * Builds the dialer's input controls in Compose: a three-column grid of key buttons, and a bottom
 * row with a call button and a remove button. Both composables write straight into the caller's
 * MutableState<String>, so the screen that owns that state sees every digit added, removed or
 * cleared. The call button reads the same state and only invokes its callback when the text is not
 * blank. The preview functions each supply their own empty state.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package org.cyberix.android.app.elph.feature.dialer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.feature.dialer.extensions.onDialpadButtonClickVibrate
import org.cyberix.android.app.elph.ui.theme.brandDarkPrimaryColor
import org.cyberix.android.app.elph.ui.theme.greenColor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.xxxlSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

@Composable
fun BottomButtonsKeypad(
    inputTextState: MutableState<String>,
    onCallButtonClick: () -> Unit,
    onAutoSecretaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The vibrator is fetched once and remembered across recompositions. It may be null, so each
    // use goes through ?. and vibration is simply skipped when no vibrator is available.
    val vibrator = remember { ApplicationIpPhone.getVibrator() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(whiteFullColor, RectangleShape),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // This empty 80dp spacer mirrors the 80dp-wide remove box on the other side, so
        // SpaceEvenly keeps the call button centred in the row.
        Spacer(modifier = Modifier.width(80.dp))
        // The remembered interaction source keeps press state across recompositions and drives the
        // ripple drawn on the call button.
        val interactionSource = remember { MutableInteractionSource() }
        // The ripple is unbounded with a 30dp radius, which is half of the 60dp circle, so the
        // ripple fills the green button.
        val rippleSecretary = ripple(
            bounded = false,
            radius = 30.dp,
            color = brandDarkPrimaryColor,
        )
        // The click is ignored when the text is empty or only whitespace. For example, "  " does
        // nothing, while "123" triggers onCallButtonClick.
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(color = greenColor, shape = CircleShape)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = rippleSecretary,
                    onClick = {
                        if (inputTextState.value.isNotBlank()) onCallButtonClick()
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_phone),
                contentDescription = stringResource(id = R.string.call_autosecretary),
                tint = whiteFullColor,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center)
                    .setId(stringResource(id = R.string.dialpad_call_button)),
            )
        }
        // The remove button has its own interaction source so that its ripple is independent of
        // the call button's.
        val interactionSourceRemove = remember { MutableInteractionSource() }
        val rippleRemove = ripple(
            bounded = false,
            radius = 28.dp,
            color = brandDarkPrimaryColor,
        )
        // A tap removes the last character, so "123" becomes "12", and an empty string stays empty
        // without error. A long press clears the text entirely. Both actions cancel any vibration
        // still running before starting the dialpad vibration, so each press gives fresh feedback.
        Box(
            modifier = Modifier
                .size(80.dp, 56.dp)
                .combinedClickable(
                    interactionSource = interactionSourceRemove,
                    indication = rippleRemove,
                    onClick = {
                        inputTextState.value = inputTextState.value.dropLast(1)
                        vibrator?.cancel()
                        vibrator?.onDialpadButtonClickVibrate()
                    },
                    onLongClick = {
                        inputTextState.value = ""
                        vibrator?.cancel()
                        vibrator?.onDialpadButtonClickVibrate()
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_button_remove),
                contentDescription = stringResource(id = R.string.remove),
                tint = brandDarkPrimaryColor,
                modifier = Modifier.setId(stringResource(id = R.string.dialpad_remove_button)),
            )
        }
    }
}

@Composable
@Preview
private fun BottomButtonsKeypadPreview() {
    // The preview owns a local empty state and passes no-op lambdas for both callbacks.
    val inputTextValue = remember { mutableStateOf("") }
    BottomButtonsKeypad(inputTextValue, {}, {})
}

@Composable
fun NumericKeypad(
    inputTextState: MutableState<String>,
    modifier: Modifier = Modifier,
) {
    // Three fixed columns lay the keys out in rows of three, in the order the list returns them,
    // with the theme spacing as padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.background(whiteFullColor, RectangleShape),
        contentPadding = PaddingValues(xxxlSpace, lSpace, xxxlSpace, lSpace),
        verticalArrangement = Arrangement.spacedBy(sSpace),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The key list is read when the grid content is built, and its size sets how many items
        // the grid shows.
        val keyUiModels = DialerSymbolButtonsKt.getKeyUiModels()
        items(
            count = keyUiModels.size,
        ) { index ->
            val keyUiModel = keyUiModels[index]
            // Each key's onClick appends whatever value KeyButton passes to the shared text. For
            // example, "12" with key "3" becomes "123".
            KeyButton(
                uiModel = keyUiModel,
                onClick = {
                    inputTextState.value += it
                },
            )
        }
    }
}

@Composable
@Preview
private fun NumericKeypadPreview() {
    val inputTextValue = remember { mutableStateOf("") }
    // The preview renders the grid against an empty local state, so tapping keys in interactive
    // preview builds up that text.
    NumericKeypad(inputTextValue)
}
