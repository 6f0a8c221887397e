/*
 * Wraps a dialog layout whose LinearLayout root holds a single TextInputEditText,
 * contactsElphApiUrlEdit. inflate inflates the layout detached, adds the root to the parent on
 * request, and passes it to bind. bind returns a holder only when the edit field is found below
 * the root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutContactsElphApiUrlDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText contactsElphApiUrlEdit;

  private LayoutContactsElphApiUrlDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText contactsElphApiUrlEdit) {
    this.rootView = rootView;
    this.contactsElphApiUrlEdit = contactsElphApiUrlEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactsElphApiUrlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactsElphApiUrlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contacts_elph_api_url_dialog, parent, false);
    // If parent is null while attachToParent is true, this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactsElphApiUrlDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // There is one required view, so a break always means contactsElphApiUrlEdit was not found.
      id = R.id.contactsElphApiUrlEdit;
      TextInputEditText contactsElphApiUrlEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (contactsElphApiUrlEdit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutContactsElphApiUrlDialogBinding((LinearLayout) rootView,
          contactsElphApiUrlEdit);
    }
    // The id still holds R.id.contactsElphApiUrlEdit here, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
