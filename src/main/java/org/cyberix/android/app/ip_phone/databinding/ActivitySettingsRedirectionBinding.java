/*
 * Binds the redirection settings layout, which has one editable field, a scroll container, a
 * toolbar and an included return-to-conference layout. inflate creates the views, and bind looks
 * each one up by id, stopping with a NullPointerException that names the first id it cannot find.
 * Otherwise, the private constructor stores the four children and the CoordinatorLayout root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ActivitySettingsRedirectionBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText redirectionNumber;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LayoutReturnToConferenceBinding textViewReturnToConferenceRedirection;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingsRedirectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText redirectionNumber, @NonNull ScrollView scroll,
      @NonNull LayoutReturnToConferenceBinding textViewReturnToConferenceRedirection,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.redirectionNumber = redirectionNumber;
    this.scroll = scroll;
    this.textViewReturnToConferenceRedirection = textViewReturnToConferenceRedirection;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRedirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRedirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_redirection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order redirectionNumber, scroll, include, toolbar; with both scroll and
   * toolbar absent, the error names scroll because the block is left at the first miss.
   */
  @NonNull
  public static ActivitySettingsRedirectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.redirectionNumber;
      EditText redirectionNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (redirectionNumber == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text_view_return_to_conference_redirection;
      View textViewReturnToConferenceRedirection = ViewBindings.findChildViewById(rootView, id);
      if (textViewReturnToConferenceRedirection == null) {
        break missingId;
      }
      // The included view gets its own binding, which checks that layout's children itself.
      LayoutReturnToConferenceBinding binding_textViewReturnToConferenceRedirection = LayoutReturnToConferenceBinding.bind(textViewReturnToConferenceRedirection);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, so a wrong root type surfaces as ClassCastException
      // only after all four views were found.
      return new ActivitySettingsRedirectionBinding((CoordinatorLayout) rootView, redirectionNumber,
          scroll, binding_textViewReturnToConferenceRedirection, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
