/*
 * Binds the fragment_profile layout: a LinearLayout root with an avatar, two name TextViews, the
 * switches dndSwitch and redirectionSwitch each inside its own container, a redirection ImageView,
 * and the OperationButtons settings and logout. bind walks ten child ids, each lookup nested
 * inside the success of the previous one, and reaches the constructor only when all ten are
 * present. The inflate overloads inflate without attaching, optionally add the root to the parent,
 * then bind. getRoot returns the LinearLayout handed to the constructor.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.elph.ui.view.buttons_view.OperationButton;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentProfileBinding implements ViewBinding {

    @NonNull
    public final LinearLayout dndContainer;

    @NonNull
    public final SwitchCompat dndSwitch;

    @NonNull
    public final ImageView ivRedirection;

    /**
     * The cast in bind requires this exact CircleImageView type or a subclass at iv_user_avatar.
     */
    @NonNull
    public final CircleImageView ivUserAvatar;

    /**
     * logout and settings share the OperationButton type, so their positions in the constructor
     * matter: counting the root as first, logout is the sixth argument and settings the ninth.
     */
    @NonNull
    public final OperationButton logout;

    @NonNull
    public final LinearLayout redirectionContainer;

    @NonNull
    public final SwitchCompat redirectionSwitch;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OperationButton settings;

    @NonNull
    public final TextView tvUserFullName;

    @NonNull
    public final TextView tvUserName;

    /**
     * Takes eleven parameters: the root followed by the ten children in bind's lookup order.
     * Several share a type (two LinearLayouts besides the root, two SwitchCompats, two
     * OperationButtons, two TextViews), so swapping same-typed arguments still compiles but wires
     * the wrong view to a field.
     */
    private FragmentProfileBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull SwitchCompat switchCompat, @NonNull ImageView imageView, @NonNull CircleImageView circleImageView, @NonNull OperationButton operationButton, @NonNull LinearLayout linearLayout3, @NonNull SwitchCompat switchCompat2, @NonNull OperationButton operationButton2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.dndContainer = linearLayout2;
        this.dndSwitch = switchCompat;
        this.ivRedirection = imageView;
        this.ivUserAvatar = circleImageView;
        this.logout = operationButton;
        this.redirectionContainer = linearLayout3;
        this.redirectionSwitch = switchCompat2;
        this.settings = operationButton2;
        this.tvUserFullName = textView;
        this.tvUserName = textView2;
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View view) {
        // id follows the lookup so the exception names the first absent view. For example, if
        // everything through logout is found but redirectionContainer is missing, the message
        // names redirectionContainer and the four later ids are never searched.
        int id = R.id.dndContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.dndContainer);
        if (linearLayout != null) {
            id = R.id.dndSwitch;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.dndSwitch);
            if (switchCompat != null) {
                id = R.id.iv_redirection;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_redirection);
                if (imageView != null) {
                    id = R.id.iv_user_avatar;
                    CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, R.id.iv_user_avatar);
                    if (circleImageView != null) {
                        id = R.id.logout;
                        OperationButton operationButton = (OperationButton) ViewBindings.findChildViewById(view, R.id.logout);
                        if (operationButton != null) {
                            id = R.id.redirectionContainer;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.redirectionContainer);
                            if (linearLayout2 != null) {
                                id = R.id.redirectionSwitch;
                                SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.redirectionSwitch);
                                if (switchCompat2 != null) {
                                    id = R.id.settings;
                                    OperationButton operationButton2 = (OperationButton) ViewBindings.findChildViewById(view, R.id.settings);
                                    if (operationButton2 != null) {
                                        id = R.id.tv_user_full_name;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_full_name);
                                        if (textView != null) {
                                            id = R.id.tv_user_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_user_name);
                                            if (textView2 != null) {
                                                // The root must be a LinearLayout; the cast throws
                                                // ClassCastException for any other root type.
                                                return new FragmentProfileBinding((LinearLayout) view, linearLayout, switchCompat, imageView, circleImageView, operationButton, linearLayout2, switchCompat2, operationButton2, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reachable only after a null lookup. getResourceName turns the numeric id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent provides layout params only. With attachToParent true, viewGroup must be
        // non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
