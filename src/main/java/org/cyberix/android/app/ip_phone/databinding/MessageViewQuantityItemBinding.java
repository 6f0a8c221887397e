/*
 * Gives typed access to one row in a list of who has viewed a message: a read-status icon, a
 * circular avatar, and emoji, name and time texts under a LinearLayout root. inflate builds the
 * row and passes it to bind. bind checks the five children in order and returns the binding only
 * when all of them exist; otherwise it throws, naming the first missing id.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.CircleImageView;
import org.cyberix.android.app.ip_phone.R;

public final class MessageViewQuantityItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icMessageIsRead;

  @NonNull
  public final CircleImageView userViewerAvatar;

  @NonNull
  public final TextView userViewerEmoji;

  @NonNull
  public final TextView userViewerName;

  @NonNull
  public final TextView userViewerTime;

  private MessageViewQuantityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icMessageIsRead, @NonNull CircleImageView userViewerAvatar,
      @NonNull TextView userViewerEmoji, @NonNull TextView userViewerName,
      @NonNull TextView userViewerTime) {
    this.rootView = rootView;
    this.icMessageIsRead = icMessageIsRead;
    this.userViewerAvatar = userViewerAvatar;
    this.userViewerEmoji = userViewerEmoji;
    this.userViewerName = userViewerName;
    this.userViewerTime = userViewerTime;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static MessageViewQuantityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageViewQuantityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the add stays under the control of attachToParent on the next line.
    View root = inflater.inflate(R.layout.message_view_quantity_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewQuantityItemBinding bind(@NonNull View rootView) {
    // On a missing child the block is left with id holding the id that was not found.
    int id;
    missingId: {
      id = R.id.ic_message_is_read;
      // The cast assumes the layout puts this id on an ImageView or a subclass; any other view
      // type throws ClassCastException rather than returning null.
      ImageView icMessageIsRead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icMessageIsRead == null) {
        break missingId;
      }

      id = R.id.user_viewer_avatar;
      CircleImageView userViewerAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userViewerAvatar == null) {
        break missingId;
      }

      id = R.id.user_viewer_emoji;
      TextView userViewerEmoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userViewerEmoji == null) {
        break missingId;
      }

      id = R.id.user_viewer_name;
      TextView userViewerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userViewerName == null) {
        break missingId;
      }

      id = R.id.user_viewer_time;
      TextView userViewerTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userViewerTime == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout.
      return new MessageViewQuantityItemBinding((LinearLayout) rootView, icMessageIsRead,
          userViewerAvatar, userViewerEmoji, userViewerName, userViewerTime);
    }
    // Converts the id held at the break into its resource name, so the exception names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
