/*
 * Holds typed references to the views of the received voice message item layout, so callers never
 * look them up by id again. Both inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind finds each required child by id and stops at the first one that is
 * absent. When every child is present, it builds an instance through the private constructor. All
 * fields are final and set once, so an instance stays tied to the one view tree it was bound from.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.ip_phone.R;

public final class ReceivedVoiceMessageItemBinding {
  /**
   * Root of the bound tree; kept private and exposed through getRoot and getRoot_2.
   */
  private final ConstraintLayout rootView;

  public final ImageView btnReceivedVoiceMessage;

  public final ImageView checkboxSelectedMessage;

  public final ConstraintLayout containerReceivedVoiceMessage;

  /**
   * Not found by id: bind fills this with the root itself, so it is the same object as rootView.
   */
  public final ConstraintLayout receivedVoiceMessageConstraintLayout;

  public final AudioWaveformView receivedVoiceMessageWave;

  public final RecyclerView rvReactions;

  public final TextView tvReceivedVoiceForwardMessage;

  public final TextView tvReceivedVoiceMessageDuration;

  public final TextView tvReceivedVoiceMessageText;

  public final TextView tvReceivedVoiceMessageTime;

  public final TextView tvSenderVideoMessage;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked that every
   * argument is non-null.
   */
  private ReceivedVoiceMessageItemBinding(ConstraintLayout rootView,
      ImageView btnReceivedVoiceMessage, ImageView checkboxSelectedMessage,
      ConstraintLayout containerReceivedVoiceMessage,
      ConstraintLayout receivedVoiceMessageConstraintLayout,
      AudioWaveformView receivedVoiceMessageWave, RecyclerView rvReactions,
      TextView tvReceivedVoiceForwardMessage,
      TextView tvReceivedVoiceMessageDuration, TextView tvReceivedVoiceMessageText,
      TextView tvReceivedVoiceMessageTime, TextView tvSenderVideoMessage) {
    this.rootView = rootView;
    this.btnReceivedVoiceMessage = btnReceivedVoiceMessage;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedVoiceMessage = containerReceivedVoiceMessage;
    this.receivedVoiceMessageConstraintLayout = receivedVoiceMessageConstraintLayout;
    this.receivedVoiceMessageWave = receivedVoiceMessageWave;
    this.rvReactions = rvReactions;
    this.tvReceivedVoiceForwardMessage = tvReceivedVoiceForwardMessage;
    this.tvReceivedVoiceMessageDuration = tvReceivedVoiceMessageDuration;
    this.tvReceivedVoiceMessageText = tvReceivedVoiceMessageText;
    this.tvReceivedVoiceMessageTime = tvReceivedVoiceMessageTime;
    this.tvSenderVideoMessage = tvSenderVideoMessage;
  }

  public View getRoot() {
    // Returns the same object as getRoot_2, typed as a plain View.
    return getRoot_2();
  }

  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  public static ReceivedVoiceMessageItemBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static ReceivedVoiceMessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, so the inflater returns the item itself rather than the
    // parent; passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.received_voice_message_item, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReceivedVoiceMessageItemBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching and breaks out of this labeled block on the first
    // null, so the code after the block knows which view was absent. For example, if the duration
    // text is missing, id is left at tvReceivedVoiceMessageDuration and the later lookups never
    // run.
    missingId: {
      id = R.id.btnReceivedVoiceMessage;
      ImageView btnReceivedVoiceMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnReceivedVoiceMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedVoiceMessage;
      ConstraintLayout containerReceivedVoiceMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedVoiceMessage == null) {
        break missingId;
      }

      // The root fills this field itself, so no lookup or id is needed; a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of the missing-view error.
      ConstraintLayout receivedVoiceMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.receivedVoiceMessageWave;
      AudioWaveformView receivedVoiceMessageWave = (AudioWaveformView) ViewBindings.findChildViewById(rootView, id);
      if (receivedVoiceMessageWave == null) {
        break missingId;
      }

      id = R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvReceivedVoiceForwardMessage;
      TextView tvReceivedVoiceForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVoiceForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedVoiceMessageDuration;
      TextView tvReceivedVoiceMessageDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVoiceMessageDuration == null) {
        break missingId;
      }

      id = R.id.tvReceivedVoiceMessageText;
      TextView tvReceivedVoiceMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVoiceMessageText == null) {
        break missingId;
      }

      id = R.id.tvReceivedVoiceMessageTime;
      TextView tvReceivedVoiceMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedVoiceMessageTime == null) {
        break missingId;
      }

      id = R.id.tvSenderVideoMessage;
      TextView tvSenderVideoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderVideoMessage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so the constructor never receives a null
      // view.
      return new ReceivedVoiceMessageItemBinding((ConstraintLayout) rootView, btnReceivedVoiceMessage,
          checkboxSelectedMessage, containerReceivedVoiceMessage, receivedVoiceMessageConstraintLayout,
          receivedVoiceMessageWave, rvReactions, tvReceivedVoiceForwardMessage,
          tvReceivedVoiceMessageDuration, tvReceivedVoiceMessageText, tvReceivedVoiceMessageTime,
          tvSenderVideoMessage);
    }
    // Turns the numeric id of the first missing view into its resource name, so the exception
    // message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
