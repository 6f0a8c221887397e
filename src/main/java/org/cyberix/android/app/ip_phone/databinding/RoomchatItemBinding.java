/*
 * Wraps one row of the room chat list, holding typed references to the row's avatar, status and
 * pin icons and its text fields. The inflate overloads create the row from its layout resource and
 * hand the root to bind. bind checks eleven children in a fixed order and throws on the first one
 * missing; otherwise it builds the binding through the private constructor. The root also fills
 * chatItemLayout, so that field and rootView refer to one object.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class RoomchatItemBinding {
  /**
   * Private root of the row, returned by getRoot_2 as a ConstraintLayout and by getRoot as a View.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout avatarContainer;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  public final ConstraintLayout chatItemLayout;

  public final ImageView imgStatus;

  public final ImageView ivDraftMessage;

  public final ImageView ivPin;

  public final CircleImageView ivRoomAvatar;

  public final ImageView ivSelectedRoom;

  public final TextView tvCountUnreadMessages;

  public final TextView tvLastMessage;

  public final TextView tvLastMessageTime;

  public final TextView tvNameRoom;

  public final TextView tvSender;

  /**
   * Only bind calls this, after each child has been found, so no field is ever null.
   */
  private RoomchatItemBinding(ConstraintLayout rootView,
      FrameLayout avatarContainer, ConstraintLayout chatItemLayout,
      ImageView imgStatus, ImageView ivDraftMessage, ImageView ivPin,
      CircleImageView ivRoomAvatar, ImageView ivSelectedRoom,
      TextView tvCountUnreadMessages, TextView tvLastMessage,
      TextView tvLastMessageTime, TextView tvNameRoom,
      TextView tvSender) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.chatItemLayout = chatItemLayout;
    this.imgStatus = imgStatus;
    this.ivDraftMessage = ivDraftMessage;
    this.ivPin = ivPin;
    this.ivRoomAvatar = ivRoomAvatar;
    this.ivSelectedRoom = ivSelectedRoom;
    this.tvCountUnreadMessages = tvCountUnreadMessages;
    this.tvLastMessage = tvLastMessage;
    this.tvLastMessageTime = tvLastMessageTime;
    this.tvNameRoom = tvNameRoom;
    this.tvSender = tvSender;
  }

  public View getRoot() {
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static RoomchatItemBinding inflate(LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment; the caller adds the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  public static RoomchatItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so the inflater returns
    // the row root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.roomchat_item, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RoomchatItemBinding bind(View rootView) {
    int id;
    // id always holds the id currently being searched for, so a break out of this block leaves it
    // at the first view that was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.avatarContainer;
      FrameLayout avatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; if the root is not a ConstraintLayout, the cast
      // fails here before any other child is checked.
      ConstraintLayout chatItemLayout = (ConstraintLayout) rootView;

      id = R.id.imgStatus;
      ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.ivDraftMessage;
      ImageView ivDraftMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDraftMessage == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ivRoomAvatar;
      CircleImageView ivRoomAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelectedRoom;
      ImageView ivSelectedRoom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedRoom == null) {
        break missingId;
      }

      id = R.id.tvCountUnreadMessages;
      TextView tvCountUnreadMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountUnreadMessages == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvLastMessageTime;
      TextView tvLastMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessageTime == null) {
        break missingId;
      }

      id = R.id.tvNameRoom;
      TextView tvNameRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameRoom == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      // Runs only after all eleven lookups have returned non-null views.
      return new RoomchatItemBinding((ConstraintLayout) rootView, avatarContainer, chatItemLayout,
          imgStatus, ivDraftMessage, ivPin, ivRoomAvatar, ivSelectedRoom, tvCountUnreadMessages,
          tvLastMessage, tvLastMessageTime, tvNameRoom, tvSender);
    }
    // Turns the failing id into its resource name for the exception message, e.g. the entry name
    // of tvSender if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
