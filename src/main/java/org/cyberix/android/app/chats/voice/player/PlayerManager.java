/*
 * Keeps the play/stop icons and accessibility descriptions of voice message buttons in step with
 * one shared audio player. It remembers a single current button, and every click first goes
 * through checkCurrentViewAudioMessage before pausing or starting playback. startPlayer,
 * pausePlayer and stopPlayer only redraw that button, and stopPlayer also forgets it. The two
 * playClick overloads cover a message payload and a local file path.
 */
package org.cyberix.android.app.chats.voice.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.ip_phone.R;
import org.jetbrains.annotations.NotNull;

public final class PlayerManager {

    private final PlayerAudioMessages player;

    /**
     * Button of the last clicked message; null before the first click and after stopPlayer.
     */
    private ImageView currentViewAudioMessage;

    public static final int $stable = 8;

    /**
     * Tapping the current button again changes nothing here; tapping another resets the old button
     * to the play icon and ready-to-play text, makes the new one current and pauses the player.
     */
    private void checkCurrentViewAudioMessage(@NonNull final ImageView imageView) {
        ImageView currentButton = this.currentViewAudioMessage;
        if (!Intrinsics.areEqual(imageView, currentButton)) {
            if (currentButton != null) {
                currentButton.setImageResource(R.drawable.ic_play_button);
            }
            View previusView = this.currentViewAudioMessage;
            if (previusView != null) {
                previusView.setContentDescription(previusView == null || (previusView.getContext()) == null
                        ? null
                        : previusView.getContext().getString(R.string.ready_to_play));
            }
            this.currentViewAudioMessage = imageView;
            this.player.pause();
        }
    }

    /**
     * Redraws the current button as paused but keeps it current and does not call the player.
     */
    public void pausePlayer(){
        ImageView currentButton = this.currentViewAudioMessage;
        if (currentButton != null) {
            currentButton.setImageResource(R.drawable.ic_play_button);
        }
        View previousView = this.currentViewAudioMessage;
        if (previousView != null) {
            previousView.setContentDescription(previousView == null || (previousView.getContext()) == null
                    ? null
                    : previousView.getContext().getString(R.string.ready_to_play));
        }
    }

    public void playClick(@NotNull ImageView playButton, @NotNull MessagePayload payload) {
        Intrinsics.checkNotNullParameter(playButton, "playButton");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Example: with button A playing, tapping B resets A, makes B current and pauses; the
        // isPlaying check below then decides whether B starts. Tapping A again skips the switch
        // and pauses A below.
        checkCurrentViewAudioMessage(playButton);
        if (this.player.isPlaying()) {
            this.player.pause();
            playButton.setImageResource(R.drawable.ic_play_button);
            playButton.setContentDescription(playButton.getContext().getString(R.string.ready_to_play));
            return;
        }
        // Hands the player the message entity together with the payload's server URL, then shows
        // the stop icon.
        this.player.playMediaItem(payload.getMessageEntity(), payload.getServerUrl());
        playButton.setImageResource(R.drawable.ic_stop_button);
        playButton.setContentDescription(playButton.getContext().getString(R.string.playing));
    }

    public PlayerManager(@NonNull final PlayerAudioMessages player) {
        Intrinsics.checkNotNullParameter(player, "player");
        this.player = player;
    }

    public void startPlayer() {
        ImageView currentButton = this.currentViewAudioMessage;
        if (currentButton != null) {
            currentButton.setImageResource(R.drawable.ic_stop_button);
        }
        View previousView = this.currentViewAudioMessage;
        if (previousView != null) {
            previousView.setContentDescription(previousView == null || (previousView.getContext()) == null
                    ? null
                    : previousView.getContext().getString(R.string.playing));
        }
    }

    /**
     * Unlike pausePlayer, also forgets the current button, so the next click on any button, even
     * the same one, takes the switch path and pauses the player first.
     */
    public void stopPlayer() {
        ImageView currentButton = this.currentViewAudioMessage;
        if (currentButton != null) {
            currentButton.setImageResource(R.drawable.ic_play_button);
        }
        View previousView = this.currentViewAudioMessage;
        if (previousView != null) {
            previousView.setContentDescription(previousView == null || (previousView.getContext()) == null
                    ? null
                    : previousView.getContext().getString(R.string.ready_to_play));
        }
        this.currentViewAudioMessage = null;
    }

    /**
     * Same flow as the payload overload, but plays a local file path and reads description strings
     * from the given context instead of the button's.
     */
    public void playClick(
            @NonNull final ImageView playButton,
            @NonNull final String filePathAudioMessage,
            @NonNull final Context context
    ) {
        Intrinsics.checkNotNullParameter(playButton, "playButton");
        Intrinsics.checkNotNullParameter(filePathAudioMessage, "filePathAudioMessage");
        Intrinsics.checkNotNullParameter(context, "context");
        checkCurrentViewAudioMessage(playButton);
        if (this.player.isPlaying()) {
            this.player.pause();
            playButton.setImageResource(R.drawable.ic_play_button);
            playButton.setContentDescription(context.getString(R.string.ready_to_play));
            return;
        }
        this.player.playMediaItem(filePathAudioMessage, context);
        playButton.setImageResource(R.drawable.ic_stop_button);
        playButton.setContentDescription(context.getString(R.string.playing));
    }
}
