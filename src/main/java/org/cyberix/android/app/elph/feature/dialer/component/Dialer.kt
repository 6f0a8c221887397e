/*
 * Lays out the dialing panel as a white rectangle holding, from top to bottom, a divider, the
 * number input row, a second divider, the numeric keypad, the bottom button row and a spacer. One
 * MutableState<String> is handed to the input, keypad and bottom buttons, so any change one of
 * them makes to its value is seen by the others on recomposition. The panel keeps no other state.
 * Button presses become DialerUiEvent objects passed to onDialerUiEvent, and the caller acts on
 * them.
 */
package org.cyberix.android.app.elph.feature.dialer.component

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyberix.android.app.elph.feature.dialer.event.DialerUiEvent
import org.cyberix.android.app.elph.ui.theme.blackLightColor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.elph.ui.theme.xlSpace

/**
 * @param inputTextState input text State
 * @param onDialerUiEvent (uiEvent: DialerUiEvent) -> Unit
 * @param modifier Modifier
 *
 * Dialer component
 */
@Composable
fun Dialer(
    inputTextState: MutableState<String>,
    onDialerUiEvent: (uiEvent: DialerUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The empty clickable makes the panel take taps on its blank areas, so they are not passed to
    // whatever is drawn beneath it.
    Box(
        modifier = modifier
            .background(
                color = whiteFullColor,
                shape = RectangleShape
            )
            .clickable { },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp
            )

            // The dialpad button on the input row closes the dialer by sending
            // DialerUiEvent.Close. Only this row is padded by lSpace, while the dividers span the
            // full width.
            NumberInput(
                inputTextState = inputTextState,
                onDialpadButtonClick = {
                    onDialerUiEvent(DialerUiEvent.Close.INSTANCE)
                },
                modifier = Modifier.padding(
                    horizontal = lSpace
                )
            )

            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = blackLightColor
            )
            NumericKeypad(
                inputTextState = inputTextState
            )
            // Call and AutoSecretary presses each send their own singleton event instance. The
            // state is passed as well, so the row has the current input.
            BottomButtonsKeypad(
                inputTextState = inputTextState,
                onCallButtonClick = {
                    onDialerUiEvent(
                        DialerUiEvent.Call.INSTANCE
                    )
                },
                onAutoSecretaryButtonClick = {
                    onDialerUiEvent(
                        DialerUiEvent.AutoSecretary.INSTANCE
                    )
                }
            )
            Spacer(Modifier.height(xlSpace))
        }
    }
}

@Preview
@Composable
private fun DialerPreview() {
    // remember keeps the same state across preview recompositions, so input entered in an
    // interactive preview is not reset.
    val inputTextState = remember {
        mutableStateOf(value = "80000000000")
    }
    Dialer(
        inputTextState = inputTextState,
        onDialerUiEvent = {
            when (it) {
                DialerUiEvent.Call.INSTANCE -> {
                    Log.d("Component", "Call event happened")
                }

                DialerUiEvent.Close.INSTANCE -> {
                    Log.d("Component", "Close event happened")
                }

                DialerUiEvent.AutoSecretary.INSTANCE -> {
                    Log.d("Component", "AutoSecretary event happened")
                }
            }
        }
    )
}
