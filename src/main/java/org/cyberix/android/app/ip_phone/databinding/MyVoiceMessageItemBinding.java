/*
 * Gives typed access to the children of the my_voice_message_item layout, including a custom
 * AudioWaveformView. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * each required child by ID before the private constructor stores them, so a finished instance has
 * no null field. A missing child makes bind throw instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.AudioWaveformView;
import org.cyberix.android.app.ip_phone.R;

public final class MyVoiceMessageItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind stores the same object in
   * myVoiceMessageConstraintLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMyVoiceMessage;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyVoiceMessage;

  @NonNull
  public final ImageView icIsSendedAudio;

  /**
   * Filled with the root itself rather than a looked-up child, so it and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout myVoiceMessageConstraintLayout;

  /**
   * Typed as the custom waveform view; bind's lookup casts to this class, so a child with this ID
   * of any other view class throws ClassCastException there.
   */
  @NonNull
  public final AudioWaveformView myVoiceMessageWave;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final LinearLayout tvMyMessageTimeLayout;

  @NonNull
  public final TextView tvMyVoiceForwardMessage;

  @NonNull
  public final TextView tvMyVoiceMessageDuration;

  @NonNull
  public final TextView tvMyVoiceMessageText;

  @NonNull
  public final TextView tvMyVoiceMessageTime;

  /**
   * Private, so instances come only from bind, which has already checked each argument; this only
   * copies them into the final fields.
   */
  private MyVoiceMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMyVoiceMessage, @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerMyVoiceMessage, @NonNull ImageView icIsSendedAudio,
      @NonNull ConstraintLayout myVoiceMessageConstraintLayout,
      @NonNull AudioWaveformView myVoiceMessageWave, @NonNull RecyclerView rvReactions,
      @NonNull LinearLayout tvMyMessageTimeLayout, @NonNull TextView tvMyVoiceForwardMessage,
      @NonNull TextView tvMyVoiceMessageDuration, @NonNull TextView tvMyVoiceMessageText,
      @NonNull TextView tvMyVoiceMessageTime) {
    this.rootView = rootView;
    this.btnMyVoiceMessage = btnMyVoiceMessage;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyVoiceMessage = containerMyVoiceMessage;
    this.icIsSendedAudio = icIsSendedAudio;
    this.myVoiceMessageConstraintLayout = myVoiceMessageConstraintLayout;
    this.myVoiceMessageWave = myVoiceMessageWave;
    this.rvReactions = rvReactions;
    this.tvMyMessageTimeLayout = tvMyMessageTimeLayout;
    this.tvMyVoiceForwardMessage = tvMyVoiceForwardMessage;
    this.tvMyVoiceMessageDuration = tvMyVoiceMessageDuration;
    this.tvMyVoiceMessageText = tvMyVoiceMessageText;
    this.tvMyVoiceMessageTime = tvMyVoiceMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVoiceMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVoiceMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout's own root; a given parent only supplies
    // layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.my_voice_message_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws even when the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static MyVoiceMessageItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried;
    // lookups go in the order below, so with several views missing only the first is named.
    missingId: {
      id = R.id.btnMyVoiceMessage;
      ImageView btnMyVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMyVoiceMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyVoiceMessage;
      ConstraintLayout containerMyVoiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMyVoiceMessage == null) {
        break missingId;
      }

      id = R.id.icIsSendedAudio;
      ImageView icIsSendedAudio = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedAudio == null) {
        break missingId;
      }

      // Taken from the root by cast, so id keeps the previous ID; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups.
      ConstraintLayout myVoiceMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.myVoiceMessageWave;
      AudioWaveformView myVoiceMessageWave = ViewBindings.findChildViewById(rootView, id);
      if (myVoiceMessageWave == null) {
        break missingId;
      }

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvMyMessageTimeLayout;
      LinearLayout tvMyMessageTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessageTimeLayout == null) {
        break missingId;
      }

      id = R.id.tvMyVoiceForwardMessage;
      TextView tvMyVoiceForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoiceForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyVoiceMessageDuration;
      TextView tvMyVoiceMessageDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoiceMessageDuration == null) {
        break missingId;
      }

      id = R.id.tvMyVoiceMessageText;
      TextView tvMyVoiceMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoiceMessageText == null) {
        break missingId;
      }

      id = R.id.tvMyVoiceMessageTime;
      TextView tvMyVoiceMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVoiceMessageTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root is cast again for rootView.
      return new MyVoiceMessageItemBinding((ConstraintLayout) rootView, btnMyVoiceMessage,
          checkboxSelectedMessage, containerMyVoiceMessage, icIsSendedAudio,
          myVoiceMessageConstraintLayout, myVoiceMessageWave, rvReactions, tvMyMessageTimeLayout,
          tvMyVoiceForwardMessage, tvMyVoiceMessageDuration, tvMyVoiceMessageText,
          tvMyVoiceMessageTime);
    }
    // Runs only after a break and maps the missing ID to its full resource name, e.g. a missing
    // myVoiceMessageWave gives one ending in id/myVoiceMessageWave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
