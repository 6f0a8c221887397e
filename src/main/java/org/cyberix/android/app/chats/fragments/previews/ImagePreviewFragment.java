/*
 * Previews a chosen image with a message box before sending. onCreateView inflates the binding and
 * puts the message editor into its attachment state. onViewCreated then uses Glide to load the
 * file URI held by the base preview fragment, and it wires the send and exit handlers. Sending
 * dismisses the preview and passes the typed text, wrapped as an image file type, to the base
 * fragment's onFileSend callback.
 */
package org.cyberix.android.app.chats.fragments.previews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.bumptech.glide.Glide;

import org.cyberix.android.app.chats.fragments.util.FileType;
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.chats.util.view.custom_edit_message.OnSendButtonClickListener;
import org.cyberix.android.app.ip_phone.databinding.ImagePreviewFragmentBinding;

public final class ImagePreviewFragment extends org.cyberix.android.app.chats.fragments.previews.BaseFilePreviewFragment {
    /**
     * Assigned in onCreateView. onViewCreated depends on that having run first.
     */
    private org.cyberix.android.app.ip_phone.databinding.ImagePreviewFragmentBinding viewBinding;
    public static final int $stable = 8;
    
    public ImagePreviewFragment() {
        super();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View onCreateView(@org.jetbrains.annotations.NotNull()
    android.view.LayoutInflater inflater, @org.jetbrains.annotations.Nullable()
    android.view.ViewGroup container, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        viewBinding = ImagePreviewFragmentBinding.inflate(inflater, container, false);
        viewBinding.editMessageImagePreview.setNewState(CustomEditMessage.MessageState.CONTAIN_ATTACHMENT);
        return viewBinding.getRoot();
    }
    
    @java.lang.Override()
    public void onViewCreated(@org.jetbrains.annotations.NotNull()
    android.view.View view, @org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty URI skips the load, leaving the image view blank while send and exit still
        // work.
        if (getFileUri().length() > 0) {
            Glide.with(requireContext()).load(getFileUri()).into(viewBinding.imageView);
        }
        viewBinding.editMessageImagePreview.setOnSendButtonClick(new OnSendButtonClickListener() {
            @Override
            public void onSendTextMessage(String message) {
                // Dismissal comes before the callback, so the preview is already closing when the
                // file is handed on.
                dismiss();
                getOnFileSend().invoke(new FileType.Image(message));
            }

            @Override
            public void onSendAudioMessage() {
            }

            @Override
            public void onStopAndSendAudioMessage() {
            }
        });
        viewBinding.editMessageImagePreview.hideShadow();
        viewBinding.btnExitFragment.setOnClickListener(v -> dismiss());
    }
}
