/*
 * Holds the views of the check box button layout: a ConstraintLayout root, two TextViews and a
 * CheckBox. inflate always inflates without attaching, adds the root to the parent only when
 * asked, and then hands the root to bind. bind looks up each child by id and builds the holder
 * only when every child is found. A missing child becomes a NullPointerException that names the
 * resource of that id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutCheckBoxButtonBinding {
  @NonNull
  public final ConstraintLayout checkBoxButtonNameParentView;

  @NonNull
  public final TextView checkBoxButtonNameTextView;

  @NonNull
  public final TextView checkBoxButtonPropertyTextView;

  @NonNull
  public final CheckBox checkBoxButtonView;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutCheckBoxButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkBoxButtonNameParentView,
      @NonNull TextView checkBoxButtonNameTextView, @NonNull TextView checkBoxButtonPropertyTextView,
      @NonNull CheckBox checkBoxButtonView) {
    this.rootView = rootView;
    // Refers to the same object as rootView, because bind passes the root for both arguments.
    this.checkBoxButtonNameParentView = checkBoxButtonNameParentView;
    this.checkBoxButtonNameTextView = checkBoxButtonNameTextView;
    this.checkBoxButtonPropertyTextView = checkBoxButtonPropertyTextView;
    this.checkBoxButtonView = checkBoxButtonView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckBoxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckBoxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout's own root, which bind needs. A
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_check_box_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckBoxButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is the view itself, so it cannot be missing. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout checkBoxButtonNameParentView = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view that failed. For
      // example, a missing check_box_button_view leaves id at R.id.check_box_button_view.
      id = R.id.check_box_button_name_text_view;
      TextView checkBoxButtonNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.check_box_button_property_text_view;
      TextView checkBoxButtonPropertyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxButtonPropertyTextView == null) {
        break missingId;
      }

      id = R.id.check_box_button_view;
      CheckBox checkBoxButtonView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxButtonView == null) {
        break missingId;
      }

      return new LayoutCheckBoxButtonBinding((ConstraintLayout) rootView,
          checkBoxButtonNameParentView, checkBoxButtonNameTextView, checkBoxButtonPropertyTextView,
          checkBoxButtonView);
    }
    // Reached only through a break. The resource name turns the numeric id into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
