/*
 * Binds the add_user_in_room_item layout to two CircleImageViews and two TextViews. inflate
 * creates the tree and bind resolves the four ids in order, each only after the previous one was
 * found. It returns an instance with every field non-null or throws NullPointerException with the
 * first missing id's name.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class AddUserInRoomItemBinding {
    public final CircleImageView ivAddUserToRoomIcon;
    public final CircleImageView ivUserAvatarAddRoom;
    private final ConstraintLayout rootView;
    public final TextView tvUserFullNameAdd;
    public final TextView tvUserNameAdd;

    /**
     * Private, so only bind calls it. The two CircleImageView parameters share a type, as do the
     * two TextView parameters, so their order here must match the call in bind.
     */
    private AddUserInRoomItemBinding(ConstraintLayout rootView, CircleImageView ivAddUserToRoomIcon, CircleImageView ivUserAvatarAddRoom, TextView tvUserFullNameAdd, TextView tvUserNameAdd) {
        this.rootView = rootView;
        this.ivAddUserToRoomIcon = ivAddUserToRoomIcon;
        this.ivUserAvatarAddRoom = ivUserAvatarAddRoom;
        this.tvUserFullNameAdd = tvUserFullNameAdd;
        this.tvUserNameAdd = tvUserNameAdd;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is updated before every lookup. For example, if both icons are present but
     * tvUserFullNameAdd is not, id is R.id.tvUserFullNameAdd and that name appears in the message.
     * The root must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static AddUserInRoomItemBinding bind(View rootView) {
        int id = R.id.ivAddUserToRoomIcon;
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.ivAddUserToRoomIcon);
        if (circleImageView != null) {
            id = R.id.ivUserAvatarAddRoom;
            CircleImageView circleImageView2 = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserAvatarAddRoom);
            if (circleImageView2 != null) {
                id = R.id.tvUserFullNameAdd;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUserFullNameAdd);
                if (textView != null) {
                    id = R.id.tvUserNameAdd;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUserNameAdd);
                    if (textView2 != null) {
                        return new AddUserInRoomItemBinding((ConstraintLayout) rootView, circleImageView, circleImageView2, textView, textView2);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AddUserInRoomItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. Inflating with attachToRoot false
     * returns the layout root, which is attached by hand and then checked by bind.
     */
    public static AddUserInRoomItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.add_user_in_room_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
