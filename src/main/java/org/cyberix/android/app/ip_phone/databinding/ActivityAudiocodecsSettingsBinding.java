/*
 * Binds the views of the activity_audiocodecs_settings layout under a CoordinatorLayout root: a
 * RecyclerView, a nested return-to-conference view wrapped in its own
 * LayoutReturnToConferenceBinding, and a Toolbar. inflate builds the tree and passes its root to
 * bind. bind looks up each child by ID and throws a NullPointerException naming the first one that
 * is absent. An instance is created only when all three are found.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityAudiocodecsSettingsBinding {
    public final RecyclerView audioCodecsRecycler;
    private final CoordinatorLayout rootView;
    public final LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsAudiocodecs;
    public final Toolbar toolbar;

    private ActivityAudiocodecsSettingsBinding(CoordinatorLayout rootView, RecyclerView audioCodecsRecycler, LayoutReturnToConferenceBinding textViewReturnToConferenceSettingsAudiocodecs, Toolbar toolbar) {
        this.rootView = rootView;
        this.audioCodecsRecycler = audioCodecsRecycler;
        this.textViewReturnToConferenceSettingsAudiocodecs = textViewReturnToConferenceSettingsAudiocodecs;
        this.toolbar = toolbar;
    }

    public View getRoot() {
        return getRoot_2();
    }

    public CoordinatorLayout getRoot_2() {
        return this.rootView;
    }

    public static ActivityAudiocodecsSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout root rather than parent is returned and bound.
     * When attachToParent is true, parent must be non-null.
     */
    public static ActivityAudiocodecsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_audiocodecs_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAudiocodecsSettingsBinding bind(View rootView) {
        // id tracks the lookup in progress so the error message can name the missing view.
        int id = R.id.audioCodecsRecycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.audioCodecsRecycler);
        if (recyclerView != null) {
            id = R.id.text_view_return_to_conference_settings_audiocodecs;
            View textViewReturnToConferenceSettingsAudiocodecs = ViewBindings.findChildViewById(rootView, R.id.text_view_return_to_conference_settings_audiocodecs);
            if (textViewReturnToConferenceSettingsAudiocodecs != null) {
                LayoutReturnToConferenceBinding binding_textViewReturnToConferenceSettingsAudiocodecs = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceSettingsAudiocodecs);
                // Unlike the earlier lookups, id is switched to the toolbar ID only after this
                // lookup fails; the resulting message is the same.
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    // The root must be a CoordinatorLayout or this cast throws ClassCastException.
                    return new ActivityAudiocodecsSettingsBinding((CoordinatorLayout) rootView, recyclerView, binding_textViewReturnToConferenceSettingsAudiocodecs, toolbar);
                }
                id = R.id.toolbar;
            }
        }
        // id holds the ID whose lookup returned null, resolved here to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
