/*
 * Binds the chat room info header: a CircleImageView group avatar, a View under maxImageDimension,
 * and TextViews for room name and user count, all inside a ConstraintLayout. inflate builds
 * R.layout.chatroom_info_header and hands the result to bind. bind collects the four children by
 * id and throws if any is missing, so every instance has all fields set.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class ChatroomInfoHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView ivGroupAvatar;

    /**
     * Typed only as View, so bind takes whatever view class sits under this id without a cast.
     */
    @NonNull
    public final View maxImageDimension;

    @NonNull
    public final TextView roomName;

    @NonNull
    public final TextView usersCount;

    private ChatroomInfoHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView ivGroupAvatar, @NonNull View maxImageDimension,
            @NonNull TextView roomName, @NonNull TextView usersCount) {
        this.rootView = rootView;
        this.ivGroupAvatar = ivGroupAvatar;
        this.maxImageDimension = maxImageDimension;
        this.roomName = roomName;
        this.usersCount = usersCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatroomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attach, so nothing is added anywhere and the root's
        // layout_ attributes apply only once a container supplies params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatroomInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chatroom_info_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatroomInfoHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it names the absent view. If only
        // users_count were missing, three lookups succeed and the message reports users_count.
        missingId: {
            id = R.id.ivGroupAvatar;
            CircleImageView ivGroupAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGroupAvatar == null) {
                break missingId;
            }

            id = R.id.maxImageDimension;
            View maxImageDimension = ViewBindings.findChildViewById(rootView, id);
            if (maxImageDimension == null) {
                break missingId;
            }

            id = R.id.room_name;
            TextView roomName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (roomName == null) {
                break missingId;
            }

            id = R.id.users_count;
            TextView usersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (usersCount == null) {
                break missingId;
            }

            return new ChatroomInfoHeaderBinding((ConstraintLayout) rootView, ivGroupAvatar,
                    maxImageDimension, roomName, usersCount);
        }
        // Converts the numeric id into its resource name for the exception message, using the
        // resources of the view's own context.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
