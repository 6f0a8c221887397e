/*
 * Holds typed references to the ten child views of the R.layout.bottom_sheet_user sheet. These are
 * an exit ImageView, a divider, imageView2 and imageView3, a connection status icon and text, a
 * CircleImageView avatar, and TextViews for textView, user id and user name. inflate builds the
 * tree and hands it to bind, which resolves the children by id in a fixed order. bind constructs
 * the holder only when every lookup succeeds, so all fields are final and non-null and callers can
 * use them without checks.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class BottomSheetUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnExitFragment;

    @NonNull
    public final View delimiter;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView ivConnectionStatus;

    /**
     * Typed as the CircleImageView class from the chats views package, so the cast in bind throws
     * ClassCastException if the layout puts a plain ImageView under ivUserAvatarInfo.
     */
    @NonNull
    public final CircleImageView ivUserAvatarInfo;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvConnectionStatus;

    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so the only path to an instance is bind, which has already checked every argument
     * against null.
     */
    private BottomSheetUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnExitFragment, @NonNull View delimiter,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView ivConnectionStatus, @NonNull CircleImageView ivUserAvatarInfo,
            @NonNull TextView textView, @NonNull TextView tvConnectionStatus,
            @NonNull TextView tvUserId, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnExitFragment = btnExitFragment;
        this.delimiter = delimiter;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.ivConnectionStatus = ivConnectionStatus;
        this.ivUserAvatarInfo = ivUserAvatarInfo;
        this.textView = textView;
        this.tvConnectionStatus = tvConnectionStatus;
        this.tvUserId = tvUserId;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML have nothing to build params
        // from, so they take effect only once a container supplies params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is not attached during inflation, so the value passed to bind is always the
        // sheet's own root and never the parent.
        View root = inflater.inflate(R.layout.bottom_sheet_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetUserBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so breaking out of this labelled block leaves id
        // on the view that was not found. For example, if tvConnectionStatus is missing, the first
        // seven lookups succeed and the message names tvConnectionStatus, while tvUserId and
        // tvUserName are never searched.
        missingId: {
            id = R.id.btnExitFragment;
            ImageView btnExitFragment = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnExitFragment == null) {
                break missingId;
            }

            id = R.id.delimiter;
            View delimiter = ViewBindings.findChildViewById(rootView, id);
            if (delimiter == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.ivConnectionStatus;
            ImageView ivConnectionStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConnectionStatus == null) {
                break missingId;
            }

            id = R.id.ivUserAvatarInfo;
            CircleImageView ivUserAvatarInfo = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatarInfo == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tvConnectionStatus;
            TextView tvConnectionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnectionStatus == null) {
                break missingId;
            }

            id = R.id.tvUserId;
            TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; a different root class
            // makes bind fail here even when all ten ids were found.
            return new BottomSheetUserBinding((ConstraintLayout) rootView, btnExitFragment,
                    delimiter, imageView2, imageView3, ivConnectionStatus, ivUserAvatarInfo,
                    textView, tvConnectionStatus, tvUserId, tvUserName);
        }
        // getResourceName converts the stored id into its package:type/name form, so the exception
        // text identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
