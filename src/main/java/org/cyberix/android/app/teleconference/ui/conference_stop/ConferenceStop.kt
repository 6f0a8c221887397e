package org.cyberix.android.app.teleconference.ui.conference_stop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.cyberix.android.app.ip_phone.R

/**
 * Composes a screen shown while a conference is being stopped,
 * with a blinking "conference has been stopped" message.
 *
 * @param onStartStopConference Callback function that will be called
 * when the screen is first shown.
 * @param onCompleteStopConference Callback function that will be called
 * 4 seconds after [onStartStopConference].
 */
@Composable
fun ConferenceStopScreen(onStartStopConference: () -> Unit, onCompleteStopConference: () -> Unit) {
	// The loop flips this before its first delay, so the text shows light gray first, then each
	// colour lasts 500 ms.
	var visible by remember { mutableStateOf(true) }
	Column (
		modifier = Modifier
			.fillMaxSize()
			.paint(
				painter = painterResource(id = R.drawable.gradient_sidebar),
				contentScale = ContentScale.FillBounds
			),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.Start
	) {
		Row (
			modifier = Modifier
				.fillMaxWidth(1f)
				.padding(top = 19.dp),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.Top
		) {
			// Toggle the text color every 500 ms to make the message blink
			LaunchedEffect(Unit) {
				// Runs until the screen leaves composition; cancellation ends it at the delay.
				while (true) {
					visible = !visible
					delay(500)
				}
			}
			Text(
				text = stringResource(R.string.conference_has_been_stopped),
				fontWeight = FontWeight.Bold,
				color = if (visible) Color.White
				else Color.LightGray
			)
		}
		// The key is constant, so recomposition does not restart this sequence. If the screen
		// leaves composition within the 4000 ms, the coroutine is cancelled and
		// onCompleteStopConference is never called.
		LaunchedEffect("") {
			onStartStopConference()
			delay(4000)
			onCompleteStopConference()
		}
	}
}
