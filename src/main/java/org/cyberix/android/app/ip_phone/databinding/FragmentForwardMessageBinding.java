/*
 * Binds the fragment_forward_message layout: a NestedScrollView root containing a RecyclerView
 * chatRooms and a LinearLayout rvRoomsLayout. bind requires both children and looks up chatRooms
 * first. The inflate overloads end in bind after an optional manual attach.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentForwardMessageBinding implements ViewBinding {

    @NonNull
    public final RecyclerView chatRooms;

    @NonNull
    public final LinearLayout rvRoomsLayout;

    @NonNull
    private final NestedScrollView rootView;

    private FragmentForwardMessageBinding(@NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout) {
        this.rootView = nestedScrollView;
        this.chatRooms = recyclerView;
        this.rvRoomsLayout = linearLayout;
    }

    @NonNull
    public static FragmentForwardMessageBinding bind(@NonNull View view) {
        // Because id is reassigned before the second lookup, a missing chatRooms is reported as
        // chatRooms and a missing rvRoomsLayout as rvRoomsLayout.
        int id = R.id.chatRooms;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.chatRooms);
        if (recyclerView != null) {
            id = R.id.rvRoomsLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rvRoomsLayout);
            if (linearLayout != null) {
                // The root must be the NestedScrollView itself; the two children are searched for
                // below it.
                return new FragmentForwardMessageBinding((NestedScrollView) view, recyclerView, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentForwardMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflation with no parent, so the root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentForwardMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params. Passing attachToParent true with a null
        // viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.fragment_forward_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
