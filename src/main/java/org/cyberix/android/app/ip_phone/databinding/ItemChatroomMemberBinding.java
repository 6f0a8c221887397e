/*
 * Wraps the item_chatroom_member layout, giving typed access to seven child views under a
 * ConstraintLayout root: a FrameLayout, two ImageViews, a CircleImageView and three TextViews.
 * inflate creates the tree and calls bind on its root. bind looks up the children in a fixed
 * order, stops at the first absent one and throws naming it. Otherwise it hands all seven to the
 * private constructor, so a returned instance has every field set.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class ItemChatroomMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView btnChangeRole;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final CircleImageView ivUserInfoRoomAvatar;

  @NonNull
  public final TextView tvAdminUser;

  @NonNull
  public final TextView tvUserFullNameInfoRoom;

  @NonNull
  public final TextView tvUserNameInfoRoom;

  /**
   * Several parameters share a type (two ImageViews, three TextViews), so a reordered call would
   * still compile but would wire text or images to the wrong fields; bind must pass them in this
   * order.
   */
  private ItemChatroomMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ImageView btnChangeRole,
      @NonNull ImageView imgStatus, @NonNull CircleImageView ivUserInfoRoomAvatar,
      @NonNull TextView tvAdminUser, @NonNull TextView tvUserFullNameInfoRoom,
      @NonNull TextView tvUserNameInfoRoom) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.btnChangeRole = btnChangeRole;
    this.imgStatus = imgStatus;
    this.ivUserInfoRoomAvatar = ivUserInfoRoomAvatar;
    this.tvAdminUser = tvAdminUser;
    this.tvUserFullNameInfoRoom = tvUserFullNameInfoRoom;
    this.tvUserNameInfoRoom = tvUserNameInfoRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatroomMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatroomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root for bind instead of parent;
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_chatroom_member, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatroomMemberBinding bind(@NonNull View rootView) {
    // Breaks out of the block with id set to the first missing view.
    int id;
    // Each step stores id before searching, so only the earliest missing view is reported; e.g. if
    // imgStatus and tvAdminUser are both absent, the message names imgStatus.
    missingId: {
      id = R.id.avatarContainer;
      // The avatar container must be a FrameLayout, or the cast throws ClassCastException.
      FrameLayout avatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btnChangeRole;
      ImageView btnChangeRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRole == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivUserInfoRoomAvatar;
      // This must be a CircleImageView, not a plain ImageView, or the cast fails with
      // ClassCastException.
      CircleImageView ivUserInfoRoomAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoRoomAvatar == null) {
        break missingId;
      }

      id = R.id.tvAdminUser;
      TextView tvAdminUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdminUser == null) {
        break missingId;
      }

      id = R.id.tvUserFullNameInfoRoom;
      TextView tvUserFullNameInfoRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserFullNameInfoRoom == null) {
        break missingId;
      }

      id = R.id.tvUserNameInfoRoom;
      // Any view with this id that is not a TextView fails the cast with ClassCastException
      // instead of taking the missing-view path.
      TextView tvUserNameInfoRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameInfoRoom == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemChatroomMemberBinding((ConstraintLayout) rootView, avatarContainer,
          btnChangeRole, imgStatus, ivUserInfoRoomAvatar, tvAdminUser, tvUserFullNameInfoRoom,
          tvUserNameInfoRoom);
    }
    // getResourceName gives the package:type/entry form of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
