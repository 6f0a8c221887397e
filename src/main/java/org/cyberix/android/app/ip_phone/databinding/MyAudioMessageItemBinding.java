/*
 * Binds the views of the my_audio_message_item layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Both inflate overloads build the layout and pass its
 * root to bind. bind can also be given a tree that was built some other way. bind looks up each
 * required child by id, in a fixed order, and hands them all to the private constructor, which
 * only stores them. A binding is never returned half-filled: if a required child is missing, bind
 * throws instead.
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

import org.cyberix.android.app.ip_phone.R;

public final class MyAudioMessageItemBinding implements ViewBinding {
  /**
   * The view that getRoot returns. It is the same object as myAudioMessageConstraintLayout,
   * because bind fills both from one cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMyAudioMessage;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyAudioMessage;

  @NonNull
  public final ImageView icIsSendedAudio;

  @NonNull
  public final ConstraintLayout myAudioMessageConstraintLayout;

  @NonNull
  public final TextView myAudioTitle;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvMyAudioForwardMessage;

  @NonNull
  public final TextView tvMyAudioMessageText;

  @NonNull
  public final TextView tvMyAudioMessageTime;

  @NonNull
  public final LinearLayout tvMyMessageTimeLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private MyAudioMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMyAudioMessage, @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerMyAudioMessage, @NonNull ImageView icIsSendedAudio,
      @NonNull ConstraintLayout myAudioMessageConstraintLayout, @NonNull TextView myAudioTitle,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvMyAudioForwardMessage,
      @NonNull TextView tvMyAudioMessageText, @NonNull TextView tvMyAudioMessageTime,
      @NonNull LinearLayout tvMyMessageTimeLayout) {
    this.rootView = rootView;
    this.btnMyAudioMessage = btnMyAudioMessage;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyAudioMessage = containerMyAudioMessage;
    this.icIsSendedAudio = icIsSendedAudio;
    this.myAudioMessageConstraintLayout = myAudioMessageConstraintLayout;
    this.myAudioTitle = myAudioTitle;
    this.rvReactions = rvReactions;
    this.tvMyAudioForwardMessage = tvMyAudioForwardMessage;
    this.tvMyAudioMessageText = tvMyAudioMessageText;
    this.tvMyAudioMessageTime = tvMyAudioMessageTime;
    this.tvMyMessageTimeLayout = tvMyMessageTimeLayout;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, and the root is
   * left unattached for the caller to place.
   */
  @NonNull
  public static MyAudioMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAudioMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so a non-null parent only supplies
    // layout params; the root is added below only on request. With attachToParent true and a null
    // parent, addView is called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.my_audio_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAudioMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. A break leaves the block with id still set to the
    // view that came back null, and the lines after the block use it for the error message.
    int id;
    // Lookups stop at the first miss, so only one id is reported. For example, if
    // btnMyAudioMessage is found but checkbox_selected_message is not, the exception names
    // checkbox_selected_message even when later views are missing too.
    missingId: {
      id = R.id.btnMyAudioMessage;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than returning null.
      ImageView btnMyAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMyAudioMessage == null) {
        break missingId;
      }

      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyAudioMessage;
      ConstraintLayout containerMyAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMyAudioMessage == null) {
        break missingId;
      }

      id = R.id.icIsSendedAudio;
      ImageView icIsSendedAudio = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedAudio == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, so the root's own view is taken
      // by this cast. A root that is not a ConstraintLayout throws ClassCastException here, and
      // that path never reaches the missing-id message.
      ConstraintLayout myAudioMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.myAudioTitle;
      TextView myAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (myAudioTitle == null) {
        break missingId;
      }

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvMyAudioForwardMessage;
      TextView tvMyAudioForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAudioForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyAudioMessageText;
      TextView tvMyAudioMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAudioMessageText == null) {
        break missingId;
      }

      id = R.id.tvMyAudioMessageTime;
      TextView tvMyAudioMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAudioMessageTime == null) {
        break missingId;
      }

      id = R.id.tvMyMessageTimeLayout;
      LinearLayout tvMyMessageTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMessageTimeLayout == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what lets the fields be marked
      // NonNull.
      return new MyAudioMessageItemBinding((ConstraintLayout) rootView, btnMyAudioMessage,
          checkboxSelectedMessage, containerMyAudioMessage, icIsSendedAudio,
          myAudioMessageConstraintLayout, myAudioTitle, rvReactions, tvMyAudioForwardMessage,
          tvMyAudioMessageText, tvMyAudioMessageTime, tvMyMessageTimeLayout);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable. This line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
