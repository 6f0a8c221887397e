/*
 * Gives typed access to the six views of the activity_provisioning_without_qr layout. inflate
 * builds the tree, attaches it to a parent if asked, and hands the root to bind. bind looks up
 * each child by id in a fixed order, breaks out at the first absent one, and throws naming that
 * id. When all six are found, bind builds the binding through the private constructor, and the
 * final fields then keep those references for the binding's life. The root is treated as a
 * LinearLayout throughout.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.cyberix.android.app.ip_phone.R;

/**
 * getRoot narrows the ViewBinding return type to LinearLayout, so callers get the root without a
 * cast.
 */
public final class ActivityProvisioningWithoutQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout withoutQrButtonContainer;

  @NonNull
  public final TextView withoutQrButtonNext;

  @NonNull
  public final TextView withoutQrButtonPrev;

  @NonNull
  public final TextView withoutQrEnterDataString;

  /**
   * Looked up from the root by its own id, separately from withoutQrUrlInputLayout. Each of the
   * two must exist in the layout for bind to succeed.
   */
  @NonNull
  public final EditText withoutQrUrlEditText;

  @NonNull
  public final TextInputLayout withoutQrUrlInputLayout;

  /**
   * Private, so each instance is created by bind after every argument has been checked for null.
   */
  private ActivityProvisioningWithoutQrBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout withoutQrButtonContainer, @NonNull TextView withoutQrButtonNext,
      @NonNull TextView withoutQrButtonPrev, @NonNull TextView withoutQrEnterDataString,
      @NonNull EditText withoutQrUrlEditText, @NonNull TextInputLayout withoutQrUrlInputLayout) {
    this.rootView = rootView;
    this.withoutQrButtonContainer = withoutQrButtonContainer;
    this.withoutQrButtonNext = withoutQrButtonNext;
    this.withoutQrButtonPrev = withoutQrButtonPrev;
    this.withoutQrEnterDataString = withoutQrEnterDataString;
    this.withoutQrUrlEditText = withoutQrUrlEditText;
    this.withoutQrUrlInputLayout = withoutQrUrlInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProvisioningWithoutQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProvisioningWithoutQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent. A given
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_provisioning_without_qr, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The tree is attached before bind runs, so a bind failure leaves it in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProvisioningWithoutQrBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the exception below.
    int id;
    // id holds the last id tried when the block is left. For example, if
    // without_qr_button_container and without_qr_button_next are found but without_qr_button_prev
    // is not, the message names without_qr_button_prev.
    missingId: {
      id = R.id.without_qr_button_container;
      // The result is cast to ConstraintLayout on assignment. A view with this id but another
      // class throws ClassCastException rather than taking the missing-id path.
      ConstraintLayout withoutQrButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrButtonContainer == null) {
        break missingId;
      }

      id = R.id.without_qr_button_next;
      TextView withoutQrButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrButtonNext == null) {
        break missingId;
      }

      id = R.id.without_qr_button_prev;
      TextView withoutQrButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrButtonPrev == null) {
        break missingId;
      }

      id = R.id.without_qr_enter_data_string;
      TextView withoutQrEnterDataString = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrEnterDataString == null) {
        break missingId;
      }

      id = R.id.without_qr_url_edit_text;
      EditText withoutQrUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrUrlEditText == null) {
        break missingId;
      }

      id = R.id.without_qr_url_input_layout;
      TextInputLayout withoutQrUrlInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (withoutQrUrlInputLayout == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root is another type,
      // even when all six children were found.
      return new ActivityProvisioningWithoutQrBinding((LinearLayout) rootView,
          withoutQrButtonContainer, withoutQrButtonNext, withoutQrButtonPrev,
          withoutQrEnterDataString, withoutQrUrlEditText, withoutQrUrlInputLayout);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the exception text
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
