/*
 * Binds the dialog_leave_from_room layout to typed fields: confirm and deny buttons, textView3 and
 * a title, under a ConstraintLayout root. inflate builds the view tree, and bind fills the fields
 * from it. bind can also wrap a tree that was inflated elsewhere. Children are looked up in a
 * fixed order, and the first one that is missing ends the search with a NullPointerException
 * naming its resource.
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

public final class DialogLeaveFromRoomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirmLeaveRoom;

  @NonNull
  public final TextView btnDenyLeaveRoom;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDialogLeaveFromRoomTitle;

  /**
   * Private: bind is the only caller, passing views it has already checked for null.
   */
  private DialogLeaveFromRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirmLeaveRoom, @NonNull TextView btnDenyLeaveRoom,
      @NonNull TextView textView3, @NonNull TextView tvDialogLeaveFromRoomTitle) {
    this.rootView = rootView;
    this.btnConfirmLeaveRoom = btnConfirmLeaveRoom;
    this.btnDenyLeaveRoom = btnDenyLeaveRoom;
    this.textView3 = textView3;
    this.tvDialogLeaveFromRoomTitle = tvDialogLeaveFromRoomTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveFromRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog view with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveFromRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToRoot is false, so the returned view is
    // the layout root, and attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_leave_from_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveFromRoomBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnConfirmLeaveRoom;
      // The result is cast to TextView, so a view under this id of another type throws
      // ClassCastException rather than reaching the missing-view error.
      TextView btnConfirmLeaveRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLeaveRoom == null) {
        break missingId;
      }

      id = R.id.btnDenyLeaveRoom;
      TextView btnDenyLeaveRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDenyLeaveRoom == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvDialogLeaveFromRoomTitle;
      TextView tvDialogLeaveFromRoomTitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLeaveFromRoomTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last; a root of another type fails only after all
      // four lookups succeed.
      return new DialogLeaveFromRoomBinding((ConstraintLayout) rootView, btnConfirmLeaveRoom,
          btnDenyLeaveRoom, textView3, tvDialogLeaveFromRoomTitle);
    }
    // If btnConfirmLeaveRoom and textView3 are both missing, the search stops at
    // btnConfirmLeaveRoom, so only that package-qualified resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
