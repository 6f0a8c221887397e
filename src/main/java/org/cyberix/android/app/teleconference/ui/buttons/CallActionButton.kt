/*
 * Draws a swipe-to-answer control for an incoming call: a decline icon on the left, an answer icon
 * on the right, and a draggable swiper between two sets of three blinking arrow hints. A looping
 * effect toggles three shared flags that tint the left and right arrow sets in step. Horizontal
 * pan gestures on the swiper add up in offset, which both shifts the swiper on screen and, once
 * its magnitude reaches swipeThreshold, makes the composition report Decline (left) or Answer
 * (right) through onCallAction and snap back to zero.
 */
package org.cyberix.android.app.teleconference.ui.buttons

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.conferenceDeclineButtonColor
import org.cyberix.android.app.teleconference.ui.theme.participantOnVoiceColor
import org.cyberix.android.app.teleconference.utils.CallAction
import kotlin.math.abs

@Composable
fun CallActionButton(
    onCallAction: (CallAction) -> Unit = {}
) {
    // Horizontal swiper displacement, built from pan deltas divided by density and passed
    // unchanged to translationX; negative means toward decline, positive toward answer, zero is
    // the resting position.
    var offset by remember { mutableFloatStateOf(0f) }

    // All three flags start true; each arrow reads one flag, and the left and right rows share
    // them, so both sides blink together.
    var visibleFistButton by remember { mutableStateOf(true) }
    var visibleSecondButton by remember { mutableStateOf(true) }
    var visibleThirdButton by remember { mutableStateOf(true) }
    val density = LocalDensity.current.density
    // Magnitude of offset at which a swipe counts, applied the same way in either direction.
    val swipeThreshold = 140

    // Blinks the arrow hints one after another
    LaunchedEffect(Unit) {
        // Each flag flips once per 1000 ms pass, staggered: starting all true, the first turns off
        // at 0 ms, the second at 500 ms and the third at 750 ms, then the first turns back on at
        // 1000 ms, giving a rolling wave rather than a simultaneous flash. The loop ends only when
        // the effect's coroutine is cancelled as the composable leaves composition.
        while (true) {
            visibleFistButton = !visibleFistButton
            delay(500)
            visibleSecondButton = !visibleSecondButton
            delay(250)
            visibleThirdButton = !visibleThirdButton
            delay(250)
        }
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
    ) {
        // Static decline marker with no click handling, so declining happens only through the
        // swiper.
        Icon(
            painter = painterResource(id = R.drawable.ic_phone_call_end),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp),
            tint = conferenceDeclineButtonColor
        )
        Spacer(Modifier.width(12.dp))
        // A true flag shows the decline colour and a false one plain red, so a hint alternates
        // between two colours instead of disappearing.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleFistButton) conferenceDeclineButtonColor else Color.Red
        )
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleSecondButton) conferenceDeclineButtonColor else Color.Red
        )
        Icon(
            imageVector = Icons.Filled.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleThirdButton) conferenceDeclineButtonColor else Color.Red
        )

        Spacer(Modifier.width(8.dp))

        // graphicsLayer translation moves only where the swiper is drawn, not its layout slot, so
        // the arrows and spacers stay put while it slides.
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(64.dp)
                .graphicsLayer(translationX = offset)
                .pointerInput(Unit) {
                    // Only the pan part of the transform is used. toInt truncates toward zero, so
                    // any frame whose horizontal pan is under one pixel either way resets offset
                    // to zero, and a very slow drag snaps back instead of creeping.
                    detectTransformGestures(panZoomLock = false) { _, pan, _, _ ->
                        if (pan.x.toInt() == 0) {
                            offset = 0f
                        } else {
                            // Pixel deltas are divided by density before being added, so at
                            // density 2.0 a 10 px move adds 5.
                            offset += pan.x / density
                        }
                    }
                    detectDragGesturesAfterLongPress(
                        onDragStart = {},
                        onDragEnd = {
                            if (abs(offset) <= abs(swipeThreshold)) {
                                onCallAction(
                                    if (offset < 0f) CallAction.Decline.INSTANCE else CallAction.Answer.INSTANCE
                                )
                                offset = 0f
                            }
                            offset = 0f
                        },
                        onDragCancel = {},
                        onDrag = { _, _ -> }
                    )
                }
        ) {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_swiper),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(3f),
                    tint = Color.White
                )
                // Swiped far enough to either side: report the action and reset the swiper
                if (abs(offset) >= abs(swipeThreshold)) {
                    // At density 2.0, pans totalling -280 px drive offset to -140, which meets the
                    // threshold and reports Decline; +280 px reports Answer. Resetting offset here
                    // changes state during composition, which triggers another recomposition where
                    // the check is false, so the action fires once per crossing.
                    onCallAction(if (offset < 0f) CallAction.Decline.INSTANCE else CallAction.Answer.INSTANCE)
                    offset = 0f
                }
            }
        }

        Spacer(Modifier.width(8.dp))

        // Right-side hints use the same flags but switch between participantOnVoiceColor when on
        // and default_button_color when off.
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleFistButton) participantOnVoiceColor else colorResource(id = R.color.default_button_color)
        )
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleSecondButton) participantOnVoiceColor else colorResource(id = R.color.default_button_color)
        )
        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .zIndex(1f),
            tint = if (visibleThirdButton) participantOnVoiceColor else colorResource(id = R.color.default_button_color)
        )

        Spacer(Modifier.width(12.dp))

        // Static answer marker with no click handling, so answering happens only through the
        // swiper.
        Icon(
            imageVector = Icons.Filled.Call,
            contentDescription = null,
            modifier = Modifier
                .size(50.dp),
            tint = participantOnVoiceColor
        )
    }
}
