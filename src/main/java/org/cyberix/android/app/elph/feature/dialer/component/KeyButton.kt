/*
 * Draws one round dialpad key with its main symbol in large text above two caption lines of
 * secondary symbols, and reports presses through onClick. A tap passes mainSymbol; a long press
 * passes otherSymbolsEng only when mainSymbol is "0", and on any other key it only vibrates. Both
 * gestures cancel the current vibration before starting the dialpad vibration, so rapid presses
 * restart it rather than stack. The previews render the same composable with entries picked from
 * getKeyUiModels by index.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package org.cyberix.android.app.elph.feature.dialer.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.feature.dialer.extensions.onDialpadButtonClickVibrate
import org.cyberix.android.app.elph.feature.dialer.model.KeyUiModel
import org.cyberix.android.app.elph.ui.theme.brandControl
import org.cyberix.android.app.elph.ui.theme.brandDarkPrimaryColor
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.caption5RegularStyle
import org.cyberix.android.app.elph.ui.theme.title1BoldStyle
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Merged into both caption styles: it drops font padding and trims extra line height above and
 * below, so the two small lines sit close under the main symbol.
 */
private val textStyleForTrimLineHeight = TextStyle(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both,
    )
)

@Preview
@Composable
private fun ButtonNumericKeypadPreview() {
    // Indices index straight into the list, so the preview at index 10 throws unless the list
    // holds at least 11 entries.
    KeyButton(
        uiModel = DialerSymbolButtonsKt.getKeyUiModels()[9],
        onClick = {
            Log.d("Component", "onClick performed")
        }
    )
}

@Preview
@Composable
private fun ButtonNumericKeypadPreview1() {
    KeyButton(
        uiModel = DialerSymbolButtonsKt.getKeyUiModels()[1],
        onClick = {
            Log.d("Component", "onClick performed")
        }
    )
}

@Preview
@Composable
private fun ButtonNumericKeypadPreview2() {
    KeyButton(
        uiModel = DialerSymbolButtonsKt.getKeyUiModels()[10],
        onClick = {
            Log.d("Component", "onClick performed")
        }
    )
}

/**
 * Основной компонент для отображения кнопки цифрового блока
 *
 * @param uiModel модель цифрового блока
 * @param onClick действие при нажатии на кнопку
 */
@Composable
fun KeyButton(
    uiModel: KeyUiModel,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source survives recomposition; the ripple reads press state from it.
    val interactionSource = remember { MutableInteractionSource() }
    // The result is nullable, and the safe calls below skip vibration when no vibrator is
    // returned.
    val vibrator = ApplicationIpPhone.getVibrator()
    // The key is 64dp wide and the unbounded ripple uses radius 32dp, half that width, so the
    // ripple fills the circular background.
    Box(
        modifier = modifier
            .width(64.dp)
            .background(
                color = whiteFullColor,
                shape = CircleShape
            ).combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 32.dp, color = brandDarkPrimaryColor),
                role = Role.Button,
                onLongClick = {
                    if (uiModel.mainSymbol == "0") {
                        // Only the "0" key sends anything on a long press; for every other key
                        // this branch is skipped and onClick receives nothing.
                        onClick(uiModel.otherSymbolsEng)
                    }
                    vibrator?.cancel()
                    vibrator?.onDialpadButtonClickVibrate()
                },
                onClick = {
                    onClick(uiModel.mainSymbol)
                    vibrator?.cancel()
                    vibrator?.onDialpadButtonClickVibrate()
                },
            )
            .setId(stringResource(R.string.numeric_dialpad_button, uiModel.mainSymbol)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner Box wraps the main symbol; its Text centres itself with align, overriding
            // the box's TopStart default.
            Box(contentAlignment = Alignment.TopStart) {
                Text(
                    text = uiModel.mainSymbol,
                    modifier = Modifier.align(Alignment.Center),
                    color = brandDarkPrimaryColor,
                    textAlign = TextAlign.Center,
                    style = title1BoldStyle,
                )
            }
            // Both caption lines are always composed, one for otherSymbolsRu and one for
            // otherSymbolsEng, in that order.
            Text(
                text = uiModel.otherSymbolsRu,
                color = brandControl,
                style = caption5RegularStyle.merge(textStyleForTrimLineHeight),
            )
            Text(
                text = uiModel.otherSymbolsEng,
                color = brandControl,
                style = caption5RegularStyle.merge(textStyleForTrimLineHeight),
            )
        }
    }
}
