/*
 * Gives typed access to the two child views of the spinner-button layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree from R.layout.layout_spinner_button
 * and pass its root to bind, which finds the TextView and the Spinner by id and stores them in
 * final fields. Callers then read the public fields rather than searching the tree again.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutSpinnerButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView spinnerButtonNameTextView;

  @NonNull
  public final Spinner spinnerButtonPropertyTextView;

  private LayoutSpinnerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView spinnerButtonNameTextView,
      @NonNull Spinner spinnerButtonPropertyTextView) {
    this.rootView = rootView;
    this.spinnerButtonNameTextView = spinnerButtonNameTextView;
    this.spinnerButtonPropertyTextView = spinnerButtonPropertyTextView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the XML
    // layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done on the next lines, and attachToParent true needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.layout_spinner_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerButtonBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    missingId: {
      id = R.id.spinner_button_name_text_view;
      // findChildViewById looks through the root's children and their descendants, and returns
      // null when the root is not a ViewGroup, so a non-ViewGroup root ends up at the exception
      // below.
      TextView spinnerButtonNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.spinner_button_property_text_view;
      Spinner spinnerButtonPropertyTextView = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerButtonPropertyTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, for example when
      // bind is handed some other layout's root.
      return new LayoutSpinnerButtonBinding((ConstraintLayout) rootView, spinnerButtonNameTextView,
          spinnerButtonPropertyTextView);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view that is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
