/*
 * Shows a bottom sheet with the current user's login, name, status and avatar, and reports status
 * picks and avatar taps to the two listeners given at construction. onViewCreated pairs the four
 * radio buttons with the status map, fills the texts from the fragment arguments USER_NAME,
 * USER_FULL_NAME and USER_STATUS, and enables status clicks only when the device has internet. It
 * then loads the avatar with Glide, using the chat client's current token. onConnectionChanged can
 * be pushed at any time after the view exists, and it writes the connection label and icon through
 * viewBinding.
 */
package org.cyberix.android.app.chats.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;


import chat.rocket.common.model.BaseUserKt;
import chat.rocket.common.model.Token;
import chat.rocket.common.model.UserStatus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.StateFlow;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.di.ChatsModule;
import org.cyberix.android.app.chats.fragments.util.DetailFileArg;
import org.cyberix.android.app.chats.ui.listeners.ChangeUserAvatarListener;
import org.cyberix.android.app.chats.ui.listeners.ChangeUserStatusListener;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState;
import org.cyberix.android.app.chats.util.view.ToastKt;
import org.cyberix.android.app.elph.ui.ChatsFragment;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.BottomSheetUserBinding;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BottomInfoUserDialog extends BottomSheetDialogFragment implements ChatsFragment.ConnectionListener {
    public static final int $stable = 8;
    private final ChangeUserStatusListener changeStatusListener;
    /**
     * Set in onCreateView, so onConnectionChanged and onViewCreated need the view to have been
     * created first.
     */
    private BottomSheetUserBinding viewBinding;
    private final ChangeUserAvatarListener changeUserAvatarListener;
    /**
     * Keys are the four selectable statuses; values are their radio buttons, set in onViewCreated.
     */
    private final Map<UserStatus, RadioButton> radioButtons = MapsKt.mutableMapOf(
            new Pair<UserStatus, RadioButton>(new UserStatus.Online(), null),
            new Pair<UserStatus, RadioButton>(new UserStatus.Offline(), null),
            new Pair<UserStatus, RadioButton>(new UserStatus.Away(), null),
            new Pair<UserStatus, RadioButton>(new UserStatus.Busy(), null));

    /**
     * Used by the system to re-create a shown dialog, e.g. after a rotation. Such a dialog has no
     * listeners, so its status and avatar taps report to no one.
     */
    public BottomInfoUserDialog() {
        this.changeStatusListener = null;
        this.changeUserAvatarListener = null;
    }

    public BottomInfoUserDialog(@NotNull ChangeUserStatusListener changeUserStatusListener, @NotNull ChangeUserAvatarListener changeUserAvatarListener) {
        this.changeStatusListener = changeUserStatusListener;
        this.changeUserAvatarListener = changeUserAvatarListener;
    }

    /**
     * Picks a label and icon for each state; for example ONLINE shows status_connection, a space,
     * then active_connection, with the ic_connected icon. Any other state leaves the icon
     * unchanged and ends the label with an empty suffix.
     */
    @Override
    public void onConnectionChanged(@NotNull UserConnectionState state) {
        String connectionStatus;
        switch (state) {
            case ONLINE:
                connectionStatus = getString(R.string.active_connection);
                this.viewBinding.ivConnectionStatus.setImageResource(R.drawable.ic_connected);
                break;

            case OFFLINE:
                connectionStatus = getString(R.string.not_connected);
                this.viewBinding.ivConnectionStatus.setImageResource(R.drawable.ic_deactive);
                break;

            case LOADING:
                connectionStatus = getString(R.string.connecting);
                this.viewBinding.ivConnectionStatus.setImageResource(R.drawable.ic_connecting);
                break;

            default:
                connectionStatus = "";
        }

        this.viewBinding.tvConnectionStatus.setText(this.getString(R.string.status_connection) + " " + connectionStatus);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before the dialog is built; style 0 keeps the normal dialog
        // frame.
        this.setStyle(0, R.style.BottomSheetDialogTheme);
    }

    @Override
    public @NotNull View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment adds the returned root itself.
        BottomSheetUserBinding binding = BottomSheetUserBinding.inflate(this.getLayoutInflater(), container, false);
        this.viewBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids are assigned by map iteration order; Kotlin's mutableMapOf keeps insertion
        // order, so Online, Offline, Away and Busy line up with these ids. Reordering either the
        // map or this array pairs buttons with the wrong status.
        int[] ids = {R.id.rbStatusOnline, R.id.rbStatusOffline, R.id.rbStatusAway, R.id.rbStatusBusy};
        int i = 0;
        for (Map.Entry<UserStatus, RadioButton> entry : this.radioButtons.entrySet()) entry.setValue(view.findViewById(ids[i++]));
        view.findViewById(R.id.btnChangeAvatar).setOnClickListener(v -> {
            if (changeUserAvatarListener != null) changeUserAvatarListener.onAvatarChange();
        });
        Bundle arguments = this.getArguments();
        // A missing bundle or key becomes the text null through string concatenation, so the line
        // reads as the login label, a colon and null.
        this.viewBinding.tvUserId.setText(this.getString(R.string.login) + ": "
                + (arguments != null ? arguments.getString("USER_NAME") : null));

        arguments = this.getArguments();
        this.viewBinding.tvUserName.setText(this.getString(R.string.name) + ": "
                + (arguments != null ? arguments.getString("USER_FULL_NAME") : null));

        arguments = this.getArguments();
        // An absent status argument reaches userStatusOf as the four-letter string null, not as a
        // null reference.
        UserStatus status = BaseUserKt.userStatusOf(String.valueOf(arguments != null ? arguments.getString("USER_STATUS") : null));
        // Statuses are matched by class name, since their instances differ
        for (Map.Entry<UserStatus, RadioButton> entry : this.radioButtons.entrySet()) {
            // If no key's class matches the parsed status, no button is checked.
            if (entry.getKey().getClass().getSimpleName().equals(status.getClass().getSimpleName())) {
                RadioButton button = this.radioButtons.get(entry.getKey());
                if (button != null) {
                    button.setChecked(true);
                }
            }
        }

        // Without a connection the buttons stay unclickable and get no click handlers, so the
        // status cannot be changed from this dialog until it is reopened.
        if (ContextExtensitionsKt.isHaveInternetConnection(this.requireContext())) {
            for (Map.Entry<UserStatus, RadioButton> entry : this.radioButtons.entrySet()) {
                RadioButton button = entry.getValue();
                if (button != null) {
                    button.setClickable(true);
                }
            }

            this.toggleUserStatus();
        } else {
            for (Map.Entry<UserStatus, RadioButton> entry : this.radioButtons.entrySet()) {
                RadioButton button = entry.getValue();
                if (button != null) {
                    button.setClickable(false);
                }
            }

            ToastKt.showToast(this, R.string.error_with_server_connection);
        }

        arguments = this.getArguments();
        // Like the other arguments, a missing IMAGE_URL becomes the string null; that string is
        // what the Glide URL and the avatar tap both receive.
        String imageUrl = String.valueOf(arguments != null ? arguments.getString("IMAGE_URL") : null);

        ElphChatClient client = ChatsModule.INSTANCE.provideElphChatClient();
        Token token = null;
        // The token comes from the client's state flow when the client, the flow and its value all
        // exist; otherwise a fixed fallback token is used, so getGlideUrl is always given a
        // non-null token.
        if (client != null) {
            StateFlow tokenStateFlow = client.getTokenStateFlow();
            if (tokenStateFlow != null) {
                token = (Token) tokenStateFlow.getValue();
            }
        }
        if (token == null) {
            token = new Token("token", "Auth");
        }

        arguments = this.getArguments();
        // The USER_AVATAR argument is the Glide signature, which is part of the cache key, so a
        // changed value forces a fresh load instead of a cached image.
        Glide.with(this.requireContext())
                .load(GlideUtilsKt.getGlideUrl(imageUrl, token))
                .placeholder(R.drawable.group_icon)
                .diskCacheStrategy(GlideUtilsKt.userAvatarDiskKeyStrategy())
                .signature(new ObjectKey(String.valueOf(arguments != null ? arguments.getString("USER_AVATAR") : null)))
                .into(this.viewBinding.ivUserAvatarInfo);
        // The lambda captures imageUrl, so a tap reports the same URL that was loaded.
        this.viewBinding.ivUserAvatarInfo.setOnClickListener(v -> onUserAvatarClick(imageUrl, this, v));
        this.viewBinding.btnExitFragment.setOnClickListener(v -> onExitClick(this, v));
    }

    /**
     * Only the file path is filled in; the listener is skipped when the dialog was built without
     * one.
     */
    private static void onUserAvatarClick(String imageUrl, BottomInfoUserDialog dialog, View view) {
        DetailFileArg arg = new DetailFileArg();
        arg.setFilePath(imageUrl);
        if (dialog.changeUserAvatarListener != null) dialog.changeUserAvatarListener.onUserAvatarClicked(arg);
    }

    private static void onExitClick(BottomInfoUserDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Runs only on the online branch, giving each button a handler bound to its own map entry.
     */
    private void toggleUserStatus() {
        for (Map.Entry<UserStatus, RadioButton> entry : this.radioButtons.entrySet()) {
            RadioButton button = entry.getValue();
            if (button != null) {
                button.setOnClickListener(v -> onStatusClick(this, entry, v));
            }
        }
    }

    // Only the clicked status stays checked
    private static void onStatusClick(BottomInfoUserDialog dialog, Map.Entry<UserStatus, RadioButton> radioButton, View view) {
        for (Map.Entry<UserStatus, RadioButton> entry : dialog.radioButtons.entrySet()) {
            RadioButton button = entry.getValue();
            if (button != null) {
                button.setChecked(false);
            }
        }

        // The clicked entry's button is rechecked after all buttons were cleared, which keeps a
        // single checked status even if the buttons do not share a group.
        RadioButton selected = radioButton.getValue();
        if (selected != null) {
            selected.setChecked(true);
        }

        // The listener, if any, is told only after the radio buttons show the new choice.
        if (dialog.changeStatusListener != null) dialog.changeStatusListener.onChangeUserStatus(radioButton.getKey());
    }

    /**
     * Single-method contract whose callback is a one-argument Kotlin function.
     */
    public interface ConnectionUserListener {
        void onConnectionUserChanged(@NotNull Function1 listener);
    }
}
