/*
 * Wraps the dialog_kick_user layout in typed fields for a confirm button, a deny button, textView3
 * and a title. Both inflate overloads build the tree and pass it to bind. bind looks up each child
 * under the root in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException with that resource name. If all are found, it builds the holder around the
 * ConstraintLayout root.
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

public final class DialogKickUserBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmKickUserFromRoom;

  @NonNull
  public final TextView btnDenyKick;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDialogKickTitle;

  /**
   * Only bind creates instances, and it checks every view argument for null first.
   */
  private DialogKickUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmKickUserFromRoom, @NonNull TextView btnDenyKick,
      @NonNull TextView textView3, @NonNull TextView tvDialogKickTitle) {
    this.rootView = rootView;
    this.btnConfirmKickUserFromRoom = btnConfirmKickUserFromRoom;
    this.btnDenyKick = btnDenyKick;
    this.textView3 = textView3;
    this.tvDialogKickTitle = tvDialogKickTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKickUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is built without a parent and is not attached, so its layout params come from the
    // layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKickUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself comes back for bind. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_kick_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKickUserBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnConfirmKickUserFromRoom;
      // Cast to TextView: a view under this id of an unrelated type fails with ClassCastException.
      TextView btnConfirmKickUserFromRoom =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmKickUserFromRoom == null) {
        break missingId;
      }

      id = R.id.btnDenyKick;
      TextView btnDenyKick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyKick == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvDialogKickTitle;
      TextView tvDialogKickTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogKickTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are resolved.
      return new DialogKickUserBinding((ConstraintLayout) rootView,
          btnConfirmKickUserFromRoom, btnDenyKick, textView3, tvDialogKickTitle);
    }
    // With btnDenyKick and tvDialogKickTitle both missing, btnDenyKick is looked up first and is
    // the only one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
