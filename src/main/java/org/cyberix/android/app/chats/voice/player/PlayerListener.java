/*
 * Callback for a tap on a voice message's play button, carrying the tapped button and that
 * message's payload.
 */
package org.cyberix.android.app.chats.voice.player;

import android.widget.ImageView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.jetbrains.annotations.NotNull;

public interface PlayerListener {

    void onPlayClick(@NotNull ImageView playButton, @NotNull MessagePayload payload);

}
