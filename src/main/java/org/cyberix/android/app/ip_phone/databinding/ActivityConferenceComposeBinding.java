/*
 * Binds the conference screen layout, whose one required child is a ComposeView, so callers reach
 * it through a typed field. inflate hands the tree to bind, which throws NullPointerException
 * naming the id if that view is absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivityConferenceComposeBinding {
  @NonNull
  public final ComposeView conferenceComposeView;

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityConferenceComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView conferenceComposeView) {
    this.rootView = rootView;
    this.conferenceComposeView = conferenceComposeView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConferenceComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConferenceComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A given parent only supplies layout params, and addView below
    // does the attaching so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.activity_conference_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConferenceComposeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the required view that is missing.
    int id;
    missingId: {
      id = R.id.conferenceComposeView;
      // The search covers only views below the root. The root itself must be a ConstraintLayout,
      // or the cast in the return below fails.
      ComposeView conferenceComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (conferenceComposeView == null) {
        break missingId;
      }

      return new ActivityConferenceComposeBinding((ConstraintLayout) rootView,
          conferenceComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
