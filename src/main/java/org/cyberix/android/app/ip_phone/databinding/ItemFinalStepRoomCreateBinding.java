/*
 * Inflates or wraps the item_final_step_room_create layout and keeps typed references to its
 * ConstraintLayout root, a CircleImageView avatar and a TextView name. Inflation passes through
 * bind, which checks each required child in turn and builds the holder only when both are found.
 * The fields are final, so one instance always points at the same view tree.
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

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class ItemFinalStepRoomCreateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarFinalAddRoom;

  @NonNull
  public final TextView nameFinalAddRoom;

  private ItemFinalStepRoomCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarFinalAddRoom, @NonNull TextView nameFinalAddRoom) {
    this.rootView = rootView;
    this.avatarFinalAddRoom = avatarFinalAddRoom;
    this.nameFinalAddRoom = nameFinalAddRoom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinalStepRoomCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinalStepRoomCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_final_step_room_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinalStepRoomCreateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is reassigned before each one, so at a break it identifies
    // the first missing view: with the avatar present but nameFinalAddRoom absent, id equals
    // R.id.nameFinalAddRoom and the message names that resource.
    missingId: {
      id = R.id.avatarFinalAddRoom;
      CircleImageView avatarFinalAddRoom = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarFinalAddRoom == null) {
        break missingId;
      }

      id = R.id.nameFinalAddRoom;
      TextView nameFinalAddRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameFinalAddRoom == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after both
      // lookups have already succeeded.
      return new ItemFinalStepRoomCreateBinding((ConstraintLayout) rootView, avatarFinalAddRoom,
          nameFinalAddRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
