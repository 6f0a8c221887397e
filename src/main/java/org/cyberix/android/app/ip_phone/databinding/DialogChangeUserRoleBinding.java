/*
 * Holds typed references to the views of the dialog_change_user_role layout: two text buttons, a
 * radio group with two radio buttons, two dividers and a title. inflate builds the layout and
 * hands it to bind. bind finds each of the eight children under the root in a fixed order and
 * casts it to its field type. The first child that is missing ends the search with a
 * NullPointerException naming its resource. If every child is found, the private constructor
 * stores them in final public fields next to the root, which getRoot returns.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class DialogChangeUserRoleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmChangeRoleUser;

  @NonNull
  public final TextView btnDenyChangeRole;

  @NonNull
  public final RadioGroup changeUserRoleButtons;

  @NonNull
  public final View firstDelimiter;

  @NonNull
  public final RadioButton radioButtonAdministrator;

  @NonNull
  public final RadioButton radioButtonUser;

  @NonNull
  public final View secondDelimiter;

  @NonNull
  public final TextView tvDialogChangeUserRoleTitle;

  private DialogChangeUserRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmChangeRoleUser, @NonNull TextView btnDenyChangeRole,
      @NonNull RadioGroup changeUserRoleButtons, @NonNull View firstDelimiter,
      @NonNull RadioButton radioButtonAdministrator, @NonNull RadioButton radioButtonUser,
      @NonNull View secondDelimiter, @NonNull TextView tvDialogChangeUserRoleTitle) {
    this.rootView = rootView;
    this.btnConfirmChangeRoleUser = btnConfirmChangeRoleUser;
    this.btnDenyChangeRole = btnDenyChangeRole;
    this.changeUserRoleButtons = changeUserRoleButtons;
    this.firstDelimiter = firstDelimiter;
    this.radioButtonAdministrator = radioButtonAdministrator;
    this.radioButtonUser = radioButtonUser;
    this.secondDelimiter = secondDelimiter;
    this.tvDialogChangeUserRoleTitle = tvDialogChangeUserRoleTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeUserRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog view with no parent, so its layout params come from the layout alone and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeUserRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the view is added by hand afterwards, so bind sees the inflated
    // root itself rather than the parent. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_change_user_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeUserRoleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups follow this order, and only the first missing id reaches the error message, even
      // when later ones are missing too.
      id = R.id.btnConfirmChangeRoleUser;
      TextView btnConfirmChangeRoleUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChangeRoleUser == null) {
        break missingId;
      }

      id = R.id.btnDenyChangeRole;
      TextView btnDenyChangeRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyChangeRole == null) {
        break missingId;
      }

      id = R.id.changeUserRoleButtons;
      // Each cast assumes the layout declares the id with a matching view type; a view of another
      // type throws ClassCastException, not the missing-view error.
      RadioGroup changeUserRoleButtons = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (changeUserRoleButtons == null) {
        break missingId;
      }

      id = R.id.first_delimiter;
      View firstDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (firstDelimiter == null) {
        break missingId;
      }

      id = R.id.radioButtonAdministrator;
      RadioButton radioButtonAdministrator =
          (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAdministrator == null) {
        break missingId;
      }

      id = R.id.radioButtonUser;
      RadioButton radioButtonUser = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonUser == null) {
        break missingId;
      }

      id = R.id.second_delimiter;
      View secondDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (secondDelimiter == null) {
        break missingId;
      }

      id = R.id.tvDialogChangeUserRoleTitle;
      TextView tvDialogChangeUserRoleTitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogChangeUserRoleTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout is found
      // only after all eight lookups succeed.
      return new DialogChangeUserRoleBinding((ConstraintLayout) rootView,
          btnConfirmChangeRoleUser, btnDenyChangeRole, changeUserRoleButtons, firstDelimiter,
          radioButtonAdministrator, radioButtonUser, secondDelimiter, tvDialogChangeUserRoleTitle);
    }
    // getResourceName gives the package-qualified name, so a missing radioButtonUser yields a
    // message ending in id/radioButtonUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
