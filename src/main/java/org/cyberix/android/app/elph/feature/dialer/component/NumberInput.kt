/*
 * Renders a single-line phone number field whose text lives in a MutableState owned by the caller,
 * so the caller and this composable read and write the same string. A white 48 dp row places a 26
 * dp button at the start, which only forwards clicks to onDialpadButtonClick, then a centered text
 * field taking the remaining width, then a fixed trailing spacer. Edits made in the field replace
 * the whole string in the shared state.
 */
package org.cyberix.android.app.elph.feature.dialer.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.ui.theme.brandLightPrimaryColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.title1MediumStyle
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.xlSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Because the caller owns inputTextState, any write to it from outside recomposes this field with
 * the new value; the preview below shows the caller creating that state with remember.
 */
@Composable
fun NumberInput(
    inputTextState: MutableState<String>,
    onDialpadButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Delegating through `by` lets the onValueChange lambda assign inputText, which sets
    // inputTextState.value.
    var inputText by inputTextState

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 48.dp)
                .background(
                    color = whiteFullColor,
                    shape = RectangleShape
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is fixed at 26 dp inside the 48 dp row and vertically centered by the
            // Row; its click goes directly to the caller's callback with no handling here.
            IconButton(
                modifier = Modifier.size(26.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = brandPrimary
                ),
                onClick = onDialpadButtonClick
            ) {

            }

            // Suppress the software keyboard while the number field is focused
            CompositionLocalProvider(LocalTextInputService provides null) {
                // weight(1f) gives the field all width not taken by the button and the trailing
                // spacer, so the centered text sits between them; setId tags it with the
                // number_text string resource.
                BasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(
                            vertical = sSpace
                        )
                        .background(
                            color = whiteFullColor,
                            shape = RectangleShape
                        )
                        .setId(stringResource(id = R.string.number_text)),
                    textStyle = title1MediumStyle.merge(
                        textAlign = TextAlign.Center
                    ),
                    value = inputTextState.value,
                    onValueChange = { updatedText ->
                        inputText = updatedText
                    },
                    singleLine = true,
                    cursorBrush = SolidColor(value = brandLightPrimaryColor)
                )
            }

            // A trailing gap of xlSpace after the field keeps it away from the row's right edge.
            Spacer(modifier = Modifier.width(width = xlSpace))
        }
    }
}

@Preview(name = "NumberInput", showBackground = true)
@Composable
private fun NumberInputPreview() {
    // remember keeps this state across preview recompositions, so text typed into the field stays
    // put.
    val inputText = remember {
        mutableStateOf(
            ""
        )
    }
    NumberInput(
        inputText,
        {
            // The preview only logs the click.
            Log.d(
                "Component",
                "onDialpadButtonClick performed"
            )
        },
        Modifier.fillMaxWidth(1f)
    )
}
