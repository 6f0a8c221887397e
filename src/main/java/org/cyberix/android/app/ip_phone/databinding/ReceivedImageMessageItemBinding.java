/*
 * Binds the views of the received_image_message_item layout to final fields so callers reach them
 * by name. The inflate overloads inflate that layout and then call bind. bind finds each required
 * child by id, in a fixed order, and stops at the first one absent. Only when all are present does
 * it build the instance through the private constructor.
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

public final class ReceivedImageMessageItemBinding {
  public final ImageView checkboxSelectedMessage;

  public final ConstraintLayout containerReceivedImageMessage;

  /**
   * The image view found under R.id.ivReceivedMessage.
   */
  public final ImageView ivReceivedMessage;

  /**
   * Not looked up: bind assigns the root itself here, so this equals rootView.
   */
  public final ConstraintLayout receivedImageMessageConstraintLayout;

  public final RecyclerView rvReactions;

  public final TextView tvReceivedImageForwardMessage;

  public final TextView tvReceivedImageMessageText;

  public final TextView tvReceivedImageTime;

  public final TextView tvSenderImageMessage;

  /**
   * Backs both getRoot and getRoot_2.
   */
  private final ConstraintLayout rootView;

  /**
   * Private, so every instance comes from bind with all views already checked non-null.
   */
  private ReceivedImageMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerReceivedImageMessage, @NonNull ImageView ivReceivedMessage,
      @NonNull ConstraintLayout receivedImageMessageConstraintLayout,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvReceivedImageForwardMessage,
      @NonNull TextView tvReceivedImageMessageText, @NonNull TextView tvReceivedImageTime,
      @NonNull TextView tvSenderImageMessage) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedImageMessage = containerReceivedImageMessage;
    this.ivReceivedMessage = ivReceivedMessage;
    this.receivedImageMessageConstraintLayout = receivedImageMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvReceivedImageForwardMessage = tvReceivedImageForwardMessage;
    this.tvReceivedImageMessageText = tvReceivedImageMessageText;
    this.tvReceivedImageTime = tvReceivedImageTime;
    this.tvSenderImageMessage = tvSenderImageMessage;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, giving the same root typed as View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ReceivedImageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedImageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; it only uses parent, when given, to build layout
    // params.
    View root = inflater.inflate(R.layout.received_image_message_item, parent, false);
    // Attaching needs a non-null parent, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedImageMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it on the view that was missing.
    int id;
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedImageMessage;
      ConstraintLayout containerReceivedImageMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedImageMessage == null) {
        break missingId;
      }

      id = R.id.ivReceivedMessage;
      ImageView ivReceivedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReceivedMessage == null) {
        break missingId;
      }

      // A cast of the root, with no lookup, so a root of any other type throws ClassCastException
      // before the later lookups run.
      ConstraintLayout receivedImageMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvReceivedImageForwardMessage;
      TextView tvReceivedImageForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedImageForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedImageMessageText;
      TextView tvReceivedImageMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedImageMessageText == null) {
        break missingId;
      }

      id = R.id.tvReceivedImageTime;
      TextView tvReceivedImageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedImageTime == null) {
        break missingId;
      }

      id = R.id.tvSenderImageMessage;
      TextView tvSenderImageMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderImageMessage == null) {
        break missingId;
      }

      // Reached only if all eight lookups above found their views.
      return new ReceivedImageMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerReceivedImageMessage, ivReceivedMessage, receivedImageMessageConstraintLayout,
          rvReactions, tvReceivedImageForwardMessage, tvReceivedImageMessageText, tvReceivedImageTime,
          tvSenderImageMessage);
    }
    // For example, if the root has checkbox_selected_message but lacks
    // containerReceivedImageMessage, the second lookup breaks and this message names
    // containerReceivedImageMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
