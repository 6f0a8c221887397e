/*
 * Holds typed references to the four TextViews of the dialog_remove_room layout and to its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the views by ID one
 * after another. It either returns a fully populated binding or throws a NullPointerException
 * carrying the resource name of the first view it failed to find.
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

public final class DialogRemoveRoomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmRemoveRoom;

  @NonNull
  public final TextView btnDenyRemoveRoom;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDialogLeaveFromRoomTitle;

  private DialogRemoveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmRemoveRoom, @NonNull TextView btnDenyRemoveRoom,
      @NonNull TextView textView3, @NonNull TextView tvDialogLeaveFromRoomTitle) {
    this.rootView = rootView;
    this.btnConfirmRemoveRoom = btnConfirmRemoveRoom;
    this.btnDenyRemoveRoom = btnDenyRemoveRoom;
    this.textView3 = textView3;
    this.tvDialogLeaveFromRoomTitle = tvDialogLeaveFromRoomTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_* attributes on the root are not applied as layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only informs the layout params, and addView below
    // attaches the view when the caller requests it.
    View root = inflater.inflate(R.layout.dialog_remove_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveRoomBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID that failed; for example, after a failed textView3 lookup id is
    // R.id.textView3, and the message names that view.
    missingId: {
      id = R.id.btnConfirmRemoveRoom;
      TextView btnConfirmRemoveRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRemoveRoom == null) {
        break missingId;
      }

      id = R.id.btnDenyRemoveRoom;
      TextView btnDenyRemoveRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyRemoveRoom == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvDialogLeaveFromRoomTitle;
      TextView tvDialogLeaveFromRoomTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLeaveFromRoomTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException instead of
      // producing the missing-view message.
      return new DialogRemoveRoomBinding((ConstraintLayout) rootView, btnConfirmRemoveRoom,
          btnDenyRemoveRoom, textView3, tvDialogLeaveFromRoomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
