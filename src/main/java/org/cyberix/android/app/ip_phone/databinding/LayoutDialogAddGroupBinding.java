/*
 * Binds the add-group dialog layout: a LinearLayout root containing an AppCompatEditText,
 * editGroupName, and a TextView, inputDialogTitle. inflate inflates the layout detached,
 * optionally adds the root to the parent, and hands it to bind. bind checks editGroupName first
 * and inputDialogTitle second, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutDialogAddGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editGroupName;

  @NonNull
  public final TextView inputDialogTitle;

  private LayoutDialogAddGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editGroupName, @NonNull TextView inputDialogTitle) {
    this.rootView = rootView;
    this.editGroupName = editGroupName;
    this.inputDialogTitle = inputDialogTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_dialog_add_group, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAddGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so when both views are absent the message names editGroupName.
      id = R.id.editGroupName;
      AppCompatEditText editGroupName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editGroupName == null) {
        break missingId;
      }

      id = R.id.inputDialogTitle;
      TextView inputDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputDialogTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new LayoutDialogAddGroupBinding((LinearLayout) rootView, editGroupName,
          inputDialogTitle);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
