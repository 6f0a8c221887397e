/*
 * Maps the views of the received_video_message_item layout onto final fields, so callers reach
 * them by name. Callers use an inflate overload, which inflates the layout and calls bind, or call
 * bind on a root they already hold. bind checks each required child in a set order and throws at
 * the first one missing. Only after all checks pass does it call the private constructor, so every
 * field of an instance is non-null.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ReceivedVideoMessageItemBinding {
  public final ImageView checkboxSelectedMessage;

  public final ConstraintLayout containerReceivedVideoMessageText;

  public final ImageView ivReceivedVideo;

  /**
   * Separate from ivReceivedVideo; each has its own id, and bind requires both.
   */
  public final ImageView ivReceivedVideoPreview;

  /**
   * Found by id under the root, unlike receivedVideoMessageConstraintLayout, which is the root
   * itself.
   */
  public final ConstraintLayout receivedVideoMessage;

  /**
   * Assigned from the root by cast, so it refers to the same object as rootView.
   */
  public final ConstraintLayout receivedVideoMessageConstraintLayout;

  public final RecyclerView rvReactions;

  public final TextView tvReceivedVideoForwardMessage;

  public final TextView tvReceivedVideoMessageText;

  public final TextView tvReceivedVideoMessageTextTime;

  public final TextView tvReceivedVideoMessageTime;

  public final TextView tvSenderVideoMessage;

  /**
   * Exposed only through getRoot and getRoot_2.
   */
  private final ConstraintLayout rootView;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private ReceivedVideoMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerReceivedVideoMessageText,
      @NonNull ImageView ivReceivedVideo, @NonNull ImageView ivReceivedVideoPreview,
      @NonNull ConstraintLayout receivedVideoMessage,
      @NonNull ConstraintLayout receivedVideoMessageConstraintLayout,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvReceivedVideoForwardMessage,
      @NonNull TextView tvReceivedVideoMessageText,
      @NonNull TextView tvReceivedVideoMessageTextTime,
      @NonNull TextView tvReceivedVideoMessageTime, @NonNull TextView tvSenderVideoMessage) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedVideoMessageText = containerReceivedVideoMessageText;
    this.ivReceivedVideo = ivReceivedVideo;
    this.ivReceivedVideoPreview = ivReceivedVideoPreview;
    this.receivedVideoMessage = receivedVideoMessage;
    this.receivedVideoMessageConstraintLayout = receivedVideoMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvReceivedVideoForwardMessage = tvReceivedVideoForwardMessage;
    this.tvReceivedVideoMessageText = tvReceivedVideoMessageText;
    this.tvReceivedVideoMessageTextTime = tvReceivedVideoMessageTextTime;
    this.tvReceivedVideoMessageTime = tvReceivedVideoMessageTime;
    this.tvSenderVideoMessage = tvSenderVideoMessage;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2 returns, typed as View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ReceivedVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedVideoMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; a non-null parent only supplies layout params, and the
    // manual addView below handles attachment.
    View root = inflater.inflate(R.layout.received_video_message_item, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedVideoMessageItemBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break leaves it set to the first id that was not found.
    int id;
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedVideoMessageText;
      ConstraintLayout containerReceivedVideoMessageText = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedVideoMessageText == null) {
        break missingId;
      }

      id = R.id.ivReceivedVideo;
      ImageView ivReceivedVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceivedVideo == null) {
        break missingId;
      }

      id = R.id.ivReceivedVideoPreview;
      ImageView ivReceivedVideoPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceivedVideoPreview == null) {
        break missingId;
      }

      // An id lookup below the root, distinct from the root cast that follows.
      id = R.id.receivedVideoMessage;
      ConstraintLayout receivedVideoMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (receivedVideoMessage == null) {
        break missingId;
      }

      // No lookup: the root is cast directly, and a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout receivedVideoMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvReceivedVideoForwardMessage;
      TextView tvReceivedVideoForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVideoForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedVideoMessageText;
      TextView tvReceivedVideoMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVideoMessageText == null) {
        break missingId;
      }

      id = R.id.tvReceivedVideoMessageTextTime;
      TextView tvReceivedVideoMessageTextTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVideoMessageTextTime == null) {
        break missingId;
      }

      id = R.id.tvReceivedVideoMessageTime;
      TextView tvReceivedVideoMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVideoMessageTime == null) {
        break missingId;
      }

      id = R.id.tvSenderVideoMessage;
      TextView tvSenderVideoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderVideoMessage == null) {
        break missingId;
      }

      // Reached only if all eleven lookups above found their views.
      return new ReceivedVideoMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerReceivedVideoMessageText, ivReceivedVideo, ivReceivedVideoPreview,
          receivedVideoMessage, receivedVideoMessageConstraintLayout, rvReactions,
          tvReceivedVideoForwardMessage, tvReceivedVideoMessageText, tvReceivedVideoMessageTextTime,
          tvReceivedVideoMessageTime, tvSenderVideoMessage);
    }
    // For example, if ivReceivedVideo is present but ivReceivedVideoPreview is not, the fourth
    // lookup breaks, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
