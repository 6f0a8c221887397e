/*
 * Binds a dialog layout made of a LinearLayout root and one TextInputEditText, contactsUrlEdit.
 * Inflating without attaching and then calling bind gives the same result as binding a view that
 * was inflated elsewhere. bind fails with a NullPointerException when the field is absent.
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

public final class LayoutContactsUrlDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText contactsUrlEdit;

  private LayoutContactsUrlDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText contactsUrlEdit) {
    this.rootView = rootView;
    this.contactsUrlEdit = contactsUrlEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactsUrlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Both the parent and the attachment are left out, so the caller owns the placement of
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactsUrlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays the layout's root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.layout_contacts_url_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactsUrlDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The single lookup means any failure names contactsUrlEdit.
      id = R.id.contactsUrlEdit;
      TextInputEditText contactsUrlEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (contactsUrlEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutContactsUrlDialogBinding((LinearLayout) rootView, contactsUrlEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
