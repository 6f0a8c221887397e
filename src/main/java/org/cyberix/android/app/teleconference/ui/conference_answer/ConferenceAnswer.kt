/*
 * Draws the screen for answering an incoming conference: a full-screen gradient background with a
 * vertical stack of a back button, an avatar, a fixed title, the name from the event holder, and
 * an answer/decline button row pinned to the bottom. All user input goes back through callbacks on
 * the ConferenceAnswerUiEvent passed in, so the screen keeps no state and the caller decides what
 * back, pick-up and decline do. A preview function renders it with a sample name.
 */
package org.cyberix.android.app.teleconference.ui.conference_answer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.buttons.CallActionButton
import org.cyberix.android.app.teleconference.ui.conference.ConferenceAnswerUiEvent
import org.cyberix.android.app.teleconference.utils.AppImage
import org.cyberix.android.app.teleconference.utils.CallAction

/**
 * When no event is passed, a default-built ConferenceAnswerUiEvent supplies both the callbacks and
 * the shown name.
 */
@Composable
fun ConferenceAnswerScreen(
    innerPadding: PaddingValues,
    event: ConferenceAnswerUiEvent = ConferenceAnswerUiEvent()
) {
    // The paint modifier comes before padding, so the gradient covers the whole box, including the
    // innerPadding area, while the content is inset by that padding.
    Box(modifier = Modifier
        .fillMaxSize(1f)
        .paint(
            painter = painterResource(R.drawable.gradient_sidebar),
            contentScale = ContentScale.FillBounds
        )
        .padding(innerPadding),
        contentAlignment = Alignment.TopStart
    ){
        Column {
            Row (modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                IconButton(onClick = { event.onBackFromConferenceAnswerScreen() },
                    content = ComposableSingletonsConferenceAnswerKt.backButtonContent
                ) }
            Row (modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 40.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                AppImage(Modifier.size(80.dp), R.drawable.ic_abonent)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row (modifier = Modifier
                .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                Text(text = "Teleconference",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row (modifier = Modifier
                .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                Text(text = event.answerName,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold)
            }

            // Because this is the last child, fillMaxSize gives the row the column's remaining
            // height, and Alignment.Bottom then places the call buttons at the bottom edge; with
            // fillMaxWidth alone they would sit right under the name.
            Row (modifier = Modifier
                .fillMaxSize(1f)
                .padding(start = 32.dp, end = 32.dp, bottom = 22.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom){
               // The action type picks the callback: Answer calls onPickUpConference and Decline
               // calls onDeclineConference.
               CallActionButton(onCallAction = {
                   when(it){
                       is CallAction.Answer -> event.onPickUpConference()
                       is CallAction.Decline -> event.onDeclineConference()
                   }
               } )
            }
        }
    }
}



@Composable
fun ConferenceAnswerScreenPreview() {
    // Empty PaddingValues adds no inset, and only answerName is overridden, so the callbacks keep
    // their defaults.
    ConferenceAnswerScreen(
        innerPadding = PaddingValues(), event = ConferenceAnswerUiEvent(answerName = "4033")
    )
}
