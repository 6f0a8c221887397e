/*
 * Resolves the call button, keypad and number-input children of the view_dialer layout once, and
 * keeps them as final fields beside the root ConstraintLayout. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id and either builds the
 * holder or throws, naming the first id it could not find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.elph.ui.dialer.CallButton;
import org.cyberix.android.app.elph.ui.dialer.KeyPadView;
import org.cyberix.android.app.elph.ui.dialer.NumberInputView;
import org.cyberix.android.app.ip_phone.R;

public final class ViewDialerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself, so bottom and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final CallButton buttonCall;

  @NonNull
  public final KeyPadView keyPadView;

  @NonNull
  public final NumberInputView numberInputEditText;

  private ViewDialerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull CallButton buttonCall,
      @NonNull KeyPadView keyPadView, @NonNull NumberInputView numberInputEditText) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.buttonCall = buttonCall;
    this.keyPadView = keyPadView;
    this.numberInputEditText = numberInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attaching happens separately
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the view that was missing.
    missingId: {
      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException before
      // any child is checked.
      ConstraintLayout bottom = (ConstraintLayout) rootView;

      id = R.id.button_call;
      CallButton buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.key_pad_view;
      KeyPadView keyPadView = ViewBindings.findChildViewById(rootView, id);
      if (keyPadView == null) {
        break missingId;
      }

      id = R.id.number_input_edit_text;
      NumberInputView numberInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberInputEditText == null) {
        break missingId;
      }

      return new ViewDialerBinding((ConstraintLayout) rootView, bottom, buttonCall, keyPadView,
          numberInputEditText);
    }
    // getResourceName turns the int id into its full resource name (for example, the id entry
    // button_call) for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
