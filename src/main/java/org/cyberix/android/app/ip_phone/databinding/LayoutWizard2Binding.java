/*
 * Gives typed access to the second wizard page: a login and a password TextInputLayout under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up both fields in
 * order. bind then either returns the binding or throws, naming the first id it could not find.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutWizard2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout wizardLogin;

  @NonNull
  public final TextInputLayout wizardPassword;

  /**
   * Private, so instances come only from bind, after both children have been checked for null.
   */
  private LayoutWizard2Binding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout wizardLogin, @NonNull TextInputLayout wizardPassword) {
    this.rootView = rootView;
    this.wizardLogin = wizardLogin;
    this.wizardPassword = wizardPassword;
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
  public static LayoutWizard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWizard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the add, if requested, happens on the next line so that both paths go
    // through bind.
    View root = inflater.inflate(R.layout.layout_wizard_2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWizard2Binding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.wizard_login;
      // Looked up first, so when both views are absent the error names wizard_login.
      TextInputLayout wizardLogin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardLogin == null) {
        break missingId;
      }

      id = R.id.wizard_password;
      TextInputLayout wizardPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LayoutWizard2Binding((LinearLayout) rootView, wizardLogin, wizardPassword);
    }
    // Resolves the id held at the break into its resource name, so the exception says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
