/*
 * Binds the fragment_dialog_switch_audio_device layout: a LinearLayout root holding a cancel
 * TextView and a RecyclerView. bind looks up each child in turn and builds the binding only when
 * both exist. The inflate overloads inflate detached, attach on request and then call bind.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class FragmentDialogSwitchAudioDeviceBinding implements ViewBinding {

    @NonNull
    public final TextView dialogSwitchCancel;

    @NonNull
    public final RecyclerView recyclerDialogSwitch;

    @NonNull
    private final LinearLayout rootView;

    private FragmentDialogSwitchAudioDeviceBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.dialogSwitchCancel = textView;
        this.recyclerDialogSwitch = recyclerView;
    }

    @NonNull
    public static FragmentDialogSwitchAudioDeviceBinding bind(@NonNull View view) {
        // id always names the view currently being looked up, so the exception below reports the
        // first one missing. For example, if the TextView is found but the RecyclerView is not, id
        // holds recycler_dialog_switch when the throw runs.
        int id = R.id.dialog_switch_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_switch_cancel);
        if (textView != null) {
            id = R.id.recycler_dialog_switch;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_dialog_switch);
            if (recyclerView != null) {
                return new FragmentDialogSwitchAudioDeviceBinding((LinearLayout) view, textView, recyclerView);
            }
        }
        // Reached only when a lookup returned null; the message holds the resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentDialogSwitchAudioDeviceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as passing a null parent with attachToParent false, so the root gets no parent
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogSwitchAudioDeviceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true requires a non-null
        // viewGroup for the addView below.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_switch_audio_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
