/*
 * Gives typed access to the four text views of the dialog_delete_message layout: confirm and deny
 * buttons plus textView2 and textView3. Both inflate overloads build the layout and then call
 * bind. bind finds each child under the root in a fixed order. A missing child ends the search
 * with a NullPointerException naming that id. Otherwise the found views go into final public
 * fields, and the root is returned by getRoot.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class DialogDeleteMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmDeleteMessage;

  @NonNull
  public final TextView btnDenyDeleteMessage;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Called only from bind, after each view argument has been checked for null.
   */
  private DialogDeleteMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmDeleteMessage, @NonNull TextView btnDenyDeleteMessage,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnConfirmDeleteMessage = btnConfirmDeleteMessage;
    this.btnDenyDeleteMessage = btnDenyDeleteMessage;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToRoot false the inflated root is
    // returned, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_delete_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteMessageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnConfirmDeleteMessage;
      // Each lookup is cast to TextView, so a view with this id of an unrelated type throws
      // ClassCastException.
      TextView btnConfirmDeleteMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDeleteMessage == null) {
        break missingId;
      }

      id = R.id.btnDenyDeleteMessage;
      TextView btnDenyDeleteMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyDeleteMessage == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only once all four children are found.
      return new DialogDeleteMessageBinding((ConstraintLayout) rootView,
          btnConfirmDeleteMessage, btnDenyDeleteMessage, textView2, textView3);
    }
    // If textView2 and textView3 are both absent, the search stops at textView2 and only that id's
    // full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
