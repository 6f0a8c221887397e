/*
 * Holds typed references to the four text views of the dialog_exit layout: cancel and confirm
 * buttons, a description and a title. inflate creates the layout and passes it to bind. bind finds
 * each child in a fixed order and throws a NullPointerException naming the first missing one.
 * Otherwise it returns a holder whose fields never change, rooted at a ConstraintLayout.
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

public final class DialogExitBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancelExit;

  @NonNull
  public final TextView btnConfirmExit;

  @NonNull
  public final TextView tvExitDescription;

  @NonNull
  public final TextView tvExitTitle;

  /**
   * Private, so bind is the only way to get an instance, and it supplies only views it has found.
   */
  private DialogExitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancelExit,
      @NonNull TextView btnConfirmExit, @NonNull TextView tvExitDescription,
      @NonNull TextView tvExitTitle) {
    this.rootView = rootView;
    this.btnCancelExit = btnCancelExit;
    this.btnConfirmExit = btnConfirmExit;
    this.tvExitDescription = tvExitDescription;
    this.tvExitTitle = tvExitTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; nothing is attached until the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnCancelExit;
      // A view with this id that is not a TextView throws ClassCastException instead of the
      // missing-view error.
      TextView btnCancelExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExit == null) {
        break missingId;
      }

      id = R.id.btnConfirmExit;
      TextView btnConfirmExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmExit == null) {
        break missingId;
      }

      id = R.id.tvExitDescription;
      TextView tvExitDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExitDescription == null) {
        break missingId;
      }

      id = R.id.tvExitTitle;
      TextView tvExitTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExitTitle == null) {
        break missingId;
      }

      // Casting the root happens last, so a non-ConstraintLayout root is reported only after all
      // lookups pass.
      return new DialogExitBinding((ConstraintLayout) rootView, btnCancelExit, btnConfirmExit,
          tvExitDescription, tvExitTitle);
    }
    // Missing both btnCancelExit and tvExitTitle reports only btnCancelExit, the first one looked
    // up, by its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
