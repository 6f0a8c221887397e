/*
 * Finds the twelve keypad buttons of the view_key_pad layout (digits 0 to 9, asterisk and hash)
 * and keeps them as final fields, together with the root ConstraintLayout. The inflate overloads
 * inflate the layout and pass the root to bind. bind checks every button in a fixed order and
 * builds the holder only if all twelve are present; otherwise it throws and names the first
 * missing id. Callers then attach listeners or change the buttons through the fields.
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

import org.cyberix.android.app.elph.ui.dialer.DialpadButton;
import org.cyberix.android.app.ip_phone.R;

public final class ViewKeyPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DialpadButton dialpadButton0;

  @NonNull
  public final DialpadButton dialpadButton1;

  @NonNull
  public final DialpadButton dialpadButton2;

  @NonNull
  public final DialpadButton dialpadButton3;

  @NonNull
  public final DialpadButton dialpadButton4;

  @NonNull
  public final DialpadButton dialpadButton5;

  @NonNull
  public final DialpadButton dialpadButton6;

  @NonNull
  public final DialpadButton dialpadButton7;

  @NonNull
  public final DialpadButton dialpadButton8;

  @NonNull
  public final DialpadButton dialpadButton9;

  @NonNull
  public final DialpadButton dialpadButtonAsterisk;

  @NonNull
  public final DialpadButton dialpadButtonHash;

  /**
   * Same object as rootView: bind casts the root itself into this field, so dialpadContainer and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout dialpadContainer;

  private ViewKeyPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialpadButton dialpadButton0, @NonNull DialpadButton dialpadButton1,
      @NonNull DialpadButton dialpadButton2, @NonNull DialpadButton dialpadButton3,
      @NonNull DialpadButton dialpadButton4, @NonNull DialpadButton dialpadButton5,
      @NonNull DialpadButton dialpadButton6, @NonNull DialpadButton dialpadButton7,
      @NonNull DialpadButton dialpadButton8, @NonNull DialpadButton dialpadButton9,
      @NonNull DialpadButton dialpadButtonAsterisk, @NonNull DialpadButton dialpadButtonHash,
      @NonNull ConstraintLayout dialpadContainer) {
    this.rootView = rootView;
    this.dialpadButton0 = dialpadButton0;
    this.dialpadButton1 = dialpadButton1;
    this.dialpadButton2 = dialpadButton2;
    this.dialpadButton3 = dialpadButton3;
    this.dialpadButton4 = dialpadButton4;
    this.dialpadButton5 = dialpadButton5;
    this.dialpadButton6 = dialpadButton6;
    this.dialpadButton7 = dialpadButton7;
    this.dialpadButton8 = dialpadButton8;
    this.dialpadButton9 = dialpadButton9;
    this.dialpadButtonAsterisk = dialpadButtonAsterisk;
    this.dialpadButtonHash = dialpadButtonHash;
    this.dialpadContainer = dialpadContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static ViewKeyPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to produce layout params; attaching is left to addView below, which
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_key_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any inflated view_key_pad root goes through the same checks as a root passed to bind
    // directly.
    return bind(root);
  }

  @NonNull
  public static ViewKeyPadBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so a break leaves id naming the missing button. If
    // dialpadButton5 is absent, for example, buttons 0 to 4 have been found and dropped, the rest
    // are never searched, and the message names dialpadButton5.
    missingId: {
      id = R.id.dialpadButton0;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // result is typed by the variable it is assigned to.
      DialpadButton dialpadButton0 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton0 == null) {
        break missingId;
      }

      id = R.id.dialpadButton1;
      DialpadButton dialpadButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton1 == null) {
        break missingId;
      }

      id = R.id.dialpadButton2;
      DialpadButton dialpadButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton2 == null) {
        break missingId;
      }

      id = R.id.dialpadButton3;
      DialpadButton dialpadButton3 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton3 == null) {
        break missingId;
      }

      id = R.id.dialpadButton4;
      DialpadButton dialpadButton4 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton4 == null) {
        break missingId;
      }

      id = R.id.dialpadButton5;
      DialpadButton dialpadButton5 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton5 == null) {
        break missingId;
      }

      id = R.id.dialpadButton6;
      DialpadButton dialpadButton6 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton6 == null) {
        break missingId;
      }

      id = R.id.dialpadButton7;
      DialpadButton dialpadButton7 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton7 == null) {
        break missingId;
      }

      id = R.id.dialpadButton8;
      DialpadButton dialpadButton8 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton8 == null) {
        break missingId;
      }

      id = R.id.dialpadButton9;
      DialpadButton dialpadButton9 = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButton9 == null) {
        break missingId;
      }

      // The asterisk and hash keys are checked last, after all ten digits.
      id = R.id.dialpadButtonAsterisk;
      DialpadButton dialpadButtonAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButtonAsterisk == null) {
        break missingId;
      }

      id = R.id.dialpadButtonHash;
      DialpadButton dialpadButtonHash = ViewBindings.findChildViewById(rootView, id);
      if (dialpadButtonHash == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, and it must be a ConstraintLayout or the
      // cast throws ClassCastException.
      ConstraintLayout dialpadContainer = (ConstraintLayout) rootView;

      return new ViewKeyPadBinding((ConstraintLayout) rootView, dialpadButton0, dialpadButton1,
          dialpadButton2, dialpadButton3, dialpadButton4, dialpadButton5, dialpadButton6,
          dialpadButton7, dialpadButton8, dialpadButton9, dialpadButtonAsterisk, dialpadButtonHash,
          dialpadContainer);
    }
    // getResourceName gives the full name of the missing id for the exception message; a
    // NullPointerException is thrown rather than a null being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
