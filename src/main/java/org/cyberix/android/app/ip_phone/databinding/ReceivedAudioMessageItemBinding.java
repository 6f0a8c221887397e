/*
 * Gives typed access to the children of the received_audio_message_item layout. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each required child by ID
 * before the private constructor stores them, so a finished instance has no null field. A missing
 * child makes bind throw instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class ReceivedAudioMessageItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind stores the same object in
   * receivedAudioMessageConstraintLayout too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnReceivedAudioMessage;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerReceivedAudioMessage;

  /**
   * Holds the root itself rather than a looked-up child, so it and getRoot() name one view.
   */
  @NonNull
  public final ConstraintLayout receivedAudioMessageConstraintLayout;

  @NonNull
  public final TextView receivedAudioTitle;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvReceivedAudioForwardMessage;

  @NonNull
  public final TextView tvReceivedAudioMessageText;

  @NonNull
  public final TextView tvReceivedAudioMessageTime;

  @NonNull
  public final TextView tvSenderAudioMessage;

  /**
   * Private, so instances are made only by bind after every argument has been checked; the body
   * just copies them into final fields.
   */
  private ReceivedAudioMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnReceivedAudioMessage, @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerReceivedAudioMessage,
      @NonNull ConstraintLayout receivedAudioMessageConstraintLayout,
      @NonNull TextView receivedAudioTitle, @NonNull RecyclerView rvReactions,
      @NonNull TextView tvReceivedAudioForwardMessage, @NonNull TextView tvReceivedAudioMessageText,
      @NonNull TextView tvReceivedAudioMessageTime, @NonNull TextView tvSenderAudioMessage) {
    this.rootView = rootView;
    this.btnReceivedAudioMessage = btnReceivedAudioMessage;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedAudioMessage = containerReceivedAudioMessage;
    this.receivedAudioMessageConstraintLayout = receivedAudioMessageConstraintLayout;
    this.receivedAudioTitle = receivedAudioTitle;
    this.rvReactions = rvReactions;
    this.tvReceivedAudioForwardMessage = tvReceivedAudioForwardMessage;
    this.tvReceivedAudioMessageText = tvReceivedAudioMessageText;
    this.tvReceivedAudioMessageTime = tvReceivedAudioMessageTime;
    this.tvSenderAudioMessage = tvSenderAudioMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedAudioMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedAudioMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root; a given parent only supplies
    // layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.received_audio_message_item, parent, false);
    // A true flag with a null parent fails on addView; bind runs only after the root has been
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedAudioMessageItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried;
    // lookups run in the order below, so when several views are missing only the first is named.
    missingId: {
      id = R.id.btnReceivedAudioMessage;
      // Each assignment casts the generic lookup result, so a child with the right ID but another
      // view class throws ClassCastException rather than the missing-view error.
      ImageView btnReceivedAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnReceivedAudioMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedAudioMessage;
      ConstraintLayout containerReceivedAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedAudioMessage == null) {
        break missingId;
      }

      // Taken from the root by cast, leaving id unchanged; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the later lookups run.
      ConstraintLayout receivedAudioMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.receivedAudioTitle;
      TextView receivedAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (receivedAudioTitle == null) {
        break missingId;
      }

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvReceivedAudioForwardMessage;
      TextView tvReceivedAudioForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedAudioForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedAudioMessageText;
      TextView tvReceivedAudioMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedAudioMessageText == null) {
        break missingId;
      }

      id = R.id.tvReceivedAudioMessageTime;
      TextView tvReceivedAudioMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedAudioMessageTime == null) {
        break missingId;
      }

      id = R.id.tvSenderAudioMessage;
      TextView tvSenderAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderAudioMessage == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast again for rootView.
      return new ReceivedAudioMessageItemBinding((ConstraintLayout) rootView,
          btnReceivedAudioMessage, checkboxSelectedMessage, containerReceivedAudioMessage,
          receivedAudioMessageConstraintLayout, receivedAudioTitle, rvReactions,
          tvReceivedAudioForwardMessage, tvReceivedAudioMessageText, tvReceivedAudioMessageTime,
          tvSenderAudioMessage);
    }
    // Runs only after a break, turning the missing ID into its full resource name, e.g. an absent
    // tvSenderAudioMessage gives a name ending in id/tvSenderAudioMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
