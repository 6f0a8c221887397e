/*
 * Previews a chosen video with a message box before sending. onCreateView inflates the binding and
 * sets the editor to its attachment state. onViewCreated builds an ExoPlayer, attaches it to the
 * player view, queues the base fragment's file URI as one media item and prepares it. Sending
 * releases the player, dismisses the preview and passes the typed text, wrapped as a video file
 * type, to onFileSend. The exit button dismisses the preview and releases the player.
 * onDestroyView releases any player still held and clears the field.
 */
package org.cyberix.android.app.chats.fragments.previews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import org.cyberix.android.app.chats.fragments.util.FileType;
import org.cyberix.android.app.chats.util.view.PlayerViewExtensionKt;
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener;
import org.cyberix.android.app.ip_phone.databinding.VideoPreviewFragmentBinding;

public final class VideoPreviewFragment extends org.cyberix.android.app.chats.fragments.previews.BaseFilePreviewFragment {
    private org.cyberix.android.app.ip_phone.databinding.VideoPreviewFragmentBinding viewBinding;
    /**
     * Owned by this fragment from onViewCreated onward. onDestroyView nulls it, so the next view
     * creation starts with a new player.
     */
    private androidx.media3.exoplayer.ExoPlayer player;
    public static final int $stable = 8;
    
    public VideoPreviewFragment() {
        super();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        viewBinding = VideoPreviewFragmentBinding.inflate(inflater, container, false);
        viewBinding.editMessageVideoPreview.setNewState(CustomEditMessage.MessageState.CONTAIN_ATTACHMENT);
        return viewBinding.getRoot_2();
    }
    
    @java.lang.Override()
    public void onViewCreated(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new player is built each time the view is created; the send and exit handlers below
        // release it, and onDestroyView releases it as well, for when neither ran.
        player = new ExoPlayer.Builder(requireContext()).build();
        viewBinding.videoView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(getFileUri());
        player.addMediaItem(mediaItem);
        // prepare begins loading the media. playWhenReady is left at its default of false, so
        // playback waits for the player view's controls.
        player.prepare();
        PlayerView videoView = viewBinding.videoView;
        PlayerViewExtensionKt.hideSettingsButton(videoView);
        viewBinding.editMessageVideoPreview.setOnSendButtonClick(new OnSendButtonClickListener() {
            @Override
            public void onSendAudioMessage() {
                // Both audio callbacks defer to the listener's default implementations.
                OnSendButtonClickListener.DefaultImpls.onSendAudioMessage(this);
            }

            @Override
            public void onSendTextMessage(String message) {
                // The field still points at this released player, so onDestroyView later calls
                // release on it a second time and then clears it.
                player.release();
                dismiss();
                getOnFileSend().invoke(new FileType.Video(message));
            }

            @Override
            public void onStopAndSendAudioMessage() {
                OnSendButtonClickListener.DefaultImpls.onStopAndSendAudioMessage(this);
            }
        });
        viewBinding.editMessageVideoPreview.hideShadow();
        viewBinding.btnExitFragment.setOnClickListener(v -> {
            dismiss();
            // On this path dismissal comes before release, the reverse of the send path's order.
            player.release();
        });
    }

    @java.lang.Override()
    public void onDestroyView() {
        if (player != null) {
            player.release();
            player = null;
        }
        // The player is released before the superclass tears down the view.
        super.onDestroyView();
    }
}
