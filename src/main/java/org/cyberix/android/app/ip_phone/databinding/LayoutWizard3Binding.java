/*
 * Gives typed access to the third wizard page: a RadioGroup and two RadioButtons under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up the group and
 * then each button. bind either returns the binding or throws, naming the first id it could not
 * find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutWizard3Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup wizardRb;

  @NonNull
  public final RadioButton wizardRb1;

  @NonNull
  public final RadioButton wizardRb2;

  private LayoutWizard3Binding(@NonNull LinearLayout rootView, @NonNull RadioGroup wizardRb,
      @NonNull RadioButton wizardRb1, @NonNull RadioButton wizardRb2) {
    this.rootView = rootView;
    this.wizardRb = wizardRb;
    this.wizardRb1 = wizardRb1;
    this.wizardRb2 = wizardRb2;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static LayoutWizard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWizard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent while the add stays under the control
    // of attachToParent.
    View root = inflater.inflate(R.layout.layout_wizard_3, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWizard3Binding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.wizard_rb;
      // Each id is searched for in the whole tree under the root, so the buttons are found on
      // their own; nothing here checks that they sit inside wizardRb.
      RadioGroup wizardRb = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (wizardRb == null) {
        break missingId;
      }

      id = R.id.wizard_rb_1;
      RadioButton wizardRb1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (wizardRb1 == null) {
        break missingId;
      }

      id = R.id.wizard_rb_2;
      RadioButton wizardRb2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (wizardRb2 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new LayoutWizard3Binding((LinearLayout) rootView, wizardRb, wizardRb1, wizardRb2);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
