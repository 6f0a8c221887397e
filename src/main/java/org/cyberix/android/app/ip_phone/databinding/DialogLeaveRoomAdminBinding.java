/*
 * Inflates or wraps the dialog_leave_room_admin layout and keeps typed references to its four
 * TextViews, so callers do not repeat findViewById lookups. Callers either use an inflate
 * overload, which builds the layout and passes its root to bind, or call bind on a view tree they
 * already have. bind looks up each child by ID in a fixed order and stops at the first one it
 * cannot find, putting that view's resource name in the exception message. A built instance does
 * not change, and getRoot returns the top-level ConstraintLayout to use as dialog content.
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

public final class DialogLeaveRoomAdminBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmLeaveAdminRoom;

  @NonNull
  public final TextView btnDenyLeaveAdminRoom;

  @NonNull
  public final TextView tvDialogLeaveAdminFromRoomTitle;

  @NonNull
  public final TextView tvLeaveRoomAdmin;

  private DialogLeaveRoomAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmLeaveAdminRoom, @NonNull TextView btnDenyLeaveAdminRoom,
      @NonNull TextView tvDialogLeaveAdminFromRoomTitle, @NonNull TextView tvLeaveRoomAdmin) {
    this.rootView = rootView;
    this.btnConfirmLeaveAdminRoom = btnConfirmLeaveAdminRoom;
    this.btnDenyLeaveAdminRoom = btnDenyLeaveAdminRoom;
    this.tvDialogLeaveAdminFromRoomTitle = tvDialogLeaveAdminFromRoomTitle;
    this.tvLeaveRoomAdmin = tvLeaveRoomAdmin;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveRoomAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveRoomAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when the caller asks to attach, so the
    // parent only supplies layout params and the addView below does the attaching. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_leave_room_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveRoomAdminBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID just
    // searched, so the code after the block reports exactly which view is missing. For example, if
    // btnDenyLeaveAdminRoom is absent, id equals R.id.btnDenyLeaveAdminRoom when the exception is
    // built.
    missingId: {
      id = R.id.btnConfirmLeaveAdminRoom;
      TextView btnConfirmLeaveAdminRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLeaveAdminRoom == null) {
        break missingId;
      }

      id = R.id.btnDenyLeaveAdminRoom;
      TextView btnDenyLeaveAdminRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyLeaveAdminRoom == null) {
        break missingId;
      }

      id = R.id.tvDialogLeaveAdminFromRoomTitle;
      TextView tvDialogLeaveAdminFromRoomTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLeaveAdminFromRoomTitle == null) {
        break missingId;
      }

      id = R.id.tvLeaveRoomAdmin;
      TextView tvLeaveRoomAdmin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveRoomAdmin == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new DialogLeaveRoomAdminBinding((ConstraintLayout) rootView, btnConfirmLeaveAdminRoom,
          btnDenyLeaveAdminRoom, tvDialogLeaveAdminFromRoomTitle, tvLeaveRoomAdmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
