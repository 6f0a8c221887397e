/*
 * Binds the activity_holded_calls layout: a ConstraintLayout root with a RecyclerView and an
 * included section exposed as a nested LayoutReturnToConferenceBinding. inflate creates the tree
 * and passes it to bind. bind finds calls_recycler_view first and then the included view, wraps
 * the included view with LayoutReturnToConferenceBinding.bind and builds the binding. If either ID
 * is absent, bind throws a NullPointerException naming it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityHoldedCallsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView callsRecyclerView;

  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceHoldedCalls;

  private ActivityHoldedCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callsRecyclerView,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceHoldedCalls) {
    this.rootView = rootView;
    this.callsRecyclerView = callsRecyclerView;
    this.textViewReturnToConferenceHoldedCalls = textViewReturnToConferenceHoldedCalls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHoldedCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHoldedCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.activity_holded_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHoldedCallsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.calls_recycler_view;
      RecyclerView callsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (callsRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_holded_calls;
      // Found as an untyped View and then wrapped, so the inner views of this section are reached
      // through the nested binding.
      View textViewReturnToConferenceHoldedCalls = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceHoldedCalls == null) {
        break missingId;
      }
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceHoldedCalls = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceHoldedCalls);

      return new ActivityHoldedCallsBinding((ConstraintLayout) rootView, callsRecyclerView,
          binding_textViewReturnToConferenceHoldedCalls);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
