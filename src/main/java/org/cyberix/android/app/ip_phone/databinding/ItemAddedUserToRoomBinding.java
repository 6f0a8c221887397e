/*
 * Wraps the item_added_user_to_room layout, holding its ConstraintLayout root, a CircleImageView
 * and an ImageView. inflate creates the view tree and calls bind with its root. bind finds both
 * children, first addedUserImage and then btnRemoveUser, and throws naming the first one that is
 * absent.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class ItemAddedUserToRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView addedUserImage;

  @NonNull
  public final ImageView btnRemoveUser;

  /**
   * Private, with bind as its only caller, so an instance exists only once both children have been
   * found.
   */
  private ItemAddedUserToRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView addedUserImage, @NonNull ImageView btnRemoveUser) {
    this.rootView = rootView;
    this.addedUserImage = addedUserImage;
    this.btnRemoveUser = btnRemoveUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddedUserToRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddedUserToRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps the returned view as the layout's root, which bind
    // needs, while parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.item_added_user_to_room, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddedUserToRoomBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Breaking out leaves id on the view that failed; e.g. with addedUserImage present and
    // btnRemoveUser absent, id ends as R.id.btnRemoveUser.
    missingId: {
      id = R.id.addedUserImage;
      // Only a CircleImageView passes the cast; a view of another type with this id throws
      // ClassCastException rather than reaching the null check.
      CircleImageView addedUserImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (addedUserImage == null) {
        break missingId;
      }

      id = R.id.btnRemoveUser;
      ImageView btnRemoveUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveUser == null) {
        break missingId;
      }

      // The layout's root has to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemAddedUserToRoomBinding((ConstraintLayout) rootView, addedUserImage,
          btnRemoveUser);
    }
    // The thrown message carries the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
