/*
 * Collects the views of the received_text_message_item layout into final fields, checked when the
 * binding is created. Inflation goes through one of the two inflate overloads, which inflate the
 * layout and hand the root to bind. bind looks up each required child in a set order and fails at
 * the first one missing, naming it. The reply area is resolved one level deeper by
 * LayoutRepliedMessageBinding.bind, and the result is kept as a nested binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ReceivedTextMessageItemBinding {
  public final ImageView checkboxSelectedMessage;

  public final ConstraintLayout containerReceivedMessage;

  /**
   * Set from the root by cast, so it is the same object as rootView.
   */
  public final ConstraintLayout receivedTextMessageConstraintLayout;

  public final RecyclerView rvReactions;

  public final TextView tvChanged;

  /**
   * Typed as LinearLayout; bind casts the view under R.id.tvMyMessageTimeLayout to that type, and
   * a view of another type throws ClassCastException.
   */
  public final LinearLayout tvMyMessageTimeLayout;

  public final TextView tvReceivedForwardMessage;

  public final TextView tvReceivedMessage;

  public final TextView tvReceivedMessageTime;

  /**
   * A nested binding whose root is the view found under R.id.tvRepliedMessageText.
   */
  public final LayoutRepliedMessageBinding tvRepliedMessageText;

  public final TextView tvSenderTextMessage;

  /**
   * Returned by both getRoot and getRoot_2.
   */
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this, and it does so only after every lookup has succeeded.
   */
  private ReceivedTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerReceivedMessage,
      @NonNull ConstraintLayout receivedTextMessageConstraintLayout,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvChanged,
      @NonNull LinearLayout tvMyMessageTimeLayout, @NonNull TextView tvReceivedForwardMessage,
      @NonNull TextView tvReceivedMessage, @NonNull TextView tvReceivedMessageTime,
      @NonNull LayoutRepliedMessageBinding tvRepliedMessageText,
      @NonNull TextView tvSenderTextMessage) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedMessage = containerReceivedMessage;
    this.receivedTextMessageConstraintLayout = receivedTextMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvChanged = tvChanged;
    this.tvMyMessageTimeLayout = tvMyMessageTimeLayout;
    this.tvReceivedForwardMessage = tvReceivedForwardMessage;
    this.tvReceivedMessage = tvReceivedMessage;
    this.tvReceivedMessageTime = tvReceivedMessageTime;
    this.tvRepliedMessageText = tvRepliedMessageText;
    this.tvSenderTextMessage = tvSenderTextMessage;
  }

  @NonNull
  public View getRoot() {
    // Returns the root through getRoot_2, typed as View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ReceivedTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent here only feeds layout params.
    View root = inflater.inflate(R.layout.received_text_message_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedTextMessageItemBinding bind(@NonNull View rootView) {
    // After a break out of the labeled block, this still holds the id that failed, which the error
    // message then reports.
    int id;
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedMessage;
      ConstraintLayout containerReceivedMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedMessage == null) {
        break missingId;
      }

      // Needs no lookup because the root is this view; a root that is not a ConstraintLayout fails
      // on this cast.
      ConstraintLayout receivedTextMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvChanged;
      TextView tvChanged = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChanged == null) {
        break missingId;
      }

      id = R.id.tvMyMessageTimeLayout;
      LinearLayout tvMyMessageTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessageTimeLayout == null) {
        break missingId;
      }

      id = R.id.tvReceivedForwardMessage;
      TextView tvReceivedForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedMessage;
      TextView tvReceivedMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedMessageTime;
      TextView tvReceivedMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedMessageTime == null) {
        break missingId;
      }

      id = R.id.tvRepliedMessageText;
      // Found as a plain View and then wrapped; a failure inside the nested bind call propagates
      // out of this method.
      View tvRepliedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessageText == null) {
        break missingId;
      }
      LayoutRepliedMessageBinding binding_tvRepliedMessageText = LayoutRepliedMessageBinding.bind(tvRepliedMessageText);

      id = R.id.tvSenderTextMessage;
      TextView tvSenderTextMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderTextMessage == null) {
        break missingId;
      }

      // Reached only when all ten lookups and the nested bind have succeeded.
      return new ReceivedTextMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerReceivedMessage, receivedTextMessageConstraintLayout, rvReactions, tvChanged,
          tvMyMessageTimeLayout, tvReceivedForwardMessage, tvReceivedMessage, tvReceivedMessageTime,
          binding_tvRepliedMessageText, tvSenderTextMessage);
    }
    // For example, a root whose tvChanged is missing breaks at that lookup, so id equals
    // R.id.tvChanged and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
