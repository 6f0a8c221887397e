/*
 * Holds typed references to the views of the first wizard page: a checkbox button, two spinner
 * buttons and four text input layouts under a LinearLayout root. Callers either inflate the
 * layout, which then calls bind, or pass an existing root straight to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all seven are found. Otherwise it
 * throws an exception naming the first id it could not find.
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

import org.cyberix.android.app.elph.ui.view.buttons_view.CheckBoxButton;
import org.cyberix.android.app.elph.ui.view.buttons_view.SpinnerButton;
import org.cyberix.android.app.ip_phone.R;

public final class LayoutWizard1Binding {
  /**
   * The page root, returned by both getRoot and getRoot_2.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxButton wizardCheckboxHostIsFirstProxy;

  @NonNull
  public final SpinnerButton wizardFirstProxyConnectionSpinner;

  @NonNull
  public final TextInputLayout wizardFirstProxyTextInputLayout;

  @NonNull
  public final TextInputLayout wizardHost;

  @NonNull
  public final SpinnerButton wizardSecondProxyConnectionSpinner;

  @NonNull
  public final TextInputLayout wizardSecondProxyTextInputLayout;

  @NonNull
  public final TextInputLayout wizardUsername;

  private LayoutWizard1Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxButton wizardCheckboxHostIsFirstProxy,
      @NonNull SpinnerButton wizardFirstProxyConnectionSpinner,
      @NonNull TextInputLayout wizardFirstProxyTextInputLayout,
      @NonNull TextInputLayout wizardHost,
      @NonNull SpinnerButton wizardSecondProxyConnectionSpinner,
      @NonNull TextInputLayout wizardSecondProxyTextInputLayout,
      @NonNull TextInputLayout wizardUsername) {
    this.rootView = rootView;
    this.wizardCheckboxHostIsFirstProxy = wizardCheckboxHostIsFirstProxy;
    this.wizardFirstProxyConnectionSpinner = wizardFirstProxyConnectionSpinner;
    this.wizardFirstProxyTextInputLayout = wizardFirstProxyTextInputLayout;
    this.wizardHost = wizardHost;
    this.wizardSecondProxyConnectionSpinner = wizardSecondProxyConnectionSpinner;
    this.wizardSecondProxyTextInputLayout = wizardSecondProxyTextInputLayout;
    this.wizardUsername = wizardUsername;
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
  public static LayoutWizard1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWizard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the add can be done, or skipped, below, whatever attachToParent
    // says.
    View root = inflater.inflate(R.layout.layout_wizard_1, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWizard1Binding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    // Each failed lookup breaks out of this block to reach the throw; the only other way out is
    // the return at its end, once every view has been found.
    missingId: {
      id = R.id.wizard_checkboxHostIsFirstProxy;
      // findChildViewById searches the tree under the root; the cast assumes the layout puts this
      // id on a CheckBoxButton, and any other type throws ClassCastException.
      CheckBoxButton wizardCheckboxHostIsFirstProxy = (CheckBoxButton) ViewBindings.findChildViewById(rootView, id);
      if (wizardCheckboxHostIsFirstProxy == null) {
        break missingId;
      }

      id = R.id.wizard_firstProxyConnectionSpinner;
      SpinnerButton wizardFirstProxyConnectionSpinner = (SpinnerButton) ViewBindings.findChildViewById(rootView, id);
      if (wizardFirstProxyConnectionSpinner == null) {
        break missingId;
      }

      id = R.id.wizard_firstProxyTextInputLayout;
      TextInputLayout wizardFirstProxyTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardFirstProxyTextInputLayout == null) {
        break missingId;
      }

      id = R.id.wizard_host;
      TextInputLayout wizardHost = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardHost == null) {
        break missingId;
      }

      id = R.id.wizard_secondProxyConnectionSpinner;
      SpinnerButton wizardSecondProxyConnectionSpinner = (SpinnerButton) ViewBindings.findChildViewById(rootView, id);
      if (wizardSecondProxyConnectionSpinner == null) {
        break missingId;
      }

      id = R.id.wizard_secondProxyTextInputLayout;
      TextInputLayout wizardSecondProxyTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardSecondProxyTextInputLayout == null) {
        break missingId;
      }

      id = R.id.wizard_username;
      TextInputLayout wizardUsername = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (wizardUsername == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new LayoutWizard1Binding((LinearLayout) rootView, wizardCheckboxHostIsFirstProxy,
          wizardFirstProxyConnectionSpinner, wizardFirstProxyTextInputLayout, wizardHost,
          wizardSecondProxyConnectionSpinner, wizardSecondProxyTextInputLayout, wizardUsername);
    }
    // getResourceName turns the int id into its package:type/entry form, so if the wizard_host
    // lookup failed, the message ends in id/wizard_host.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
