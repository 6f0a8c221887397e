/*
 * Builds a conference screen that draws a gradient background, a conference header, and a row of
 * two native video views below it. The larger view shows the incoming video and the smaller one
 * shows the local preview. ConferenceVideo embeds each native view through AndroidView, picks the
 * view class from the call's type and connects the call to that view. ConferenceVideoScreen owns a
 * remembered selection index that a background tap resets to -1.
 */
package org.cyberix.android.app.teleconference.ui.video_conference

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.cyberix.android.app.elph.sip.video.VideoCall
import org.cyberix.android.app.elph.sip.video.VideoCallIncoming
import org.cyberix.android.app.elph.sip.video.VideoCallPreview
import org.cyberix.android.app.elph.sip.video.VideoConferenceCallIncoming
import org.cyberix.android.app.elph.sip.video.VideoConferencePreview
import org.cyberix.android.app.elph.ui.view.video.IncomingVideoView
import org.cyberix.android.app.elph.ui.view.video.PreviewVideoView
import org.cyberix.android.app.elph.ui.view.video.VideoTextureView
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.conference.ConferenceHeaderUiEvent
import org.cyberix.android.app.teleconference.ui.conference.ConferenceInitiatorHeader
import org.cyberix.android.app.teleconference.ui.noRippleClickable

@Composable
private fun ConferenceVideo(
    modifier: Modifier,
    call: VideoCall?,
    params: FrameLayout.LayoutParams,
    id: Int,
) {
    // The factory runs when the native view is first created. Incoming call types get an
    // IncomingVideoView, preview types get a PreviewVideoView, and any other call, null included,
    // gets a VideoTextureView. On a null call the view is still built, but setVideoView and
    // updateVideoView are skipped and null is passed as both listeners. updateVideoView is called
    // last, after the layout params, id and listeners are in place.
    AndroidView(
        factory = { context ->
            val surfaceView = when (call) {
                is VideoCallIncoming, is VideoConferenceCallIncoming -> IncomingVideoView(context)
                is VideoCallPreview, is VideoConferencePreview -> PreviewVideoView(context)
                else -> VideoTextureView(context)
            }
            surfaceView.layoutParams = params
            call?.setVideoView(surfaceView)
            surfaceView.id = id
            surfaceView.setStateVideoListener(call)
            surfaceView.surfaceTextureListener = call
            call?.updateVideoView()
            surfaceView
        },
        modifier = modifier
    )
}

@Composable
fun ConferenceVideoScreen(
    innerPadding: PaddingValues,
    conferenceHeaderUiEvent: ConferenceHeaderUiEvent,
    incomingVideo: VideoCall? = null,
    previewVideo: VideoCall? = null,
) {
    // -1 means nothing is selected; remember keeps the value across recompositions.
    val selectedIndex = remember { mutableIntStateOf(-1) }

    // paint comes before padding in the chain, so the gradient fills the full box, including the
    // inner padding area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = R.drawable.gradient_sidebar),
                contentScale = ContentScale.FillBounds,
            )
            .padding(innerPadding)
            // Tapping the background clears the clicked popup state
            .noRippleClickable { selectedIndex.intValue = -1 },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ConferenceInitiatorHeader(conferenceHeaderUiEvent)

            // The weights split the width left after the 30dp side padding in a 3:1 ratio. For
            // example, 400dp splits into 300dp for incoming video and 100dp for the preview.
            Row(
                modifier = Modifier
                    .padding(horizontal = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each native view gets its own resource id, so the two video views can be told
                // apart.
                ConferenceVideo(
                    modifier = Modifier
                        .weight(3f),
                    call = incomingVideo,
                    params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                    ),
                    id = R.id.participant_incoming_video
                )

                ConferenceVideo(
                    modifier = Modifier
                        .weight(1f),
                    call = previewVideo,
                    params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                    ),
                    id = R.id.current_participant_preview_video
                )
            }
        }
    }
}
