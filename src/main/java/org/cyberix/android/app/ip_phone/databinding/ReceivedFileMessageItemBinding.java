/*
 * Gives typed access to the views of the received_file_message_item layout, so callers do not look
 * each one up again. Both inflate overloads inflate the layout and pass its root to bind, and
 * callers with a root already inflated can call bind directly. bind checks each required child by
 * id and only then calls the private constructor. The replied-message area is stored as its own
 * LayoutRepliedMessageBinding rather than as a bare view. Every field is final and set once, so an
 * instance stays tied to one inflated view tree.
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

import org.cyberix.android.app.chats.ui.views.DownloadButton;
import org.cyberix.android.app.ip_phone.R;

public final class ReceivedFileMessageItemBinding {
  public final ImageView checkboxSelectedMessage;

  public final ConstraintLayout containerReceivedFileMessage;

  public final DownloadButton ivFileIcon;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  public final ConstraintLayout receivedFileMessageConstraintLayout;

  public final RecyclerView rvReactions;

  public final TextView tvReceivedFileDownloadProgress;

  public final TextView tvReceivedFileForwardMessage;

  public final TextView tvReceivedFileMessageNameFile;

  public final TextView tvReceivedFileMessageText;

  public final TextView tvReceivedFileMessageTime;

  /**
   * A nested binding, not a view; its root is the child with id tvRepliedMessageText, and its
   * inner views are resolved by LayoutRepliedMessageBinding.bind.
   */
  public final LayoutRepliedMessageBinding tvRepliedMessageText;

  public final TextView tvSenderImageMessage;

  /**
   * Private, and reachable only through getRoot and getRoot_2, which both return this same object.
   */
  private final ConstraintLayout rootView;

  /**
   * Called only from bind, after every argument has been found and checked for null.
   */
  private ReceivedFileMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerReceivedFileMessage, @NonNull DownloadButton ivFileIcon,
      @NonNull ConstraintLayout receivedFileMessageConstraintLayout,
      @NonNull RecyclerView rvReactions, @NonNull TextView tvReceivedFileDownloadProgress,
      @NonNull TextView tvReceivedFileForwardMessage,
      @NonNull TextView tvReceivedFileMessageNameFile, @NonNull TextView tvReceivedFileMessageText,
      @NonNull TextView tvReceivedFileMessageTime,
      @NonNull LayoutRepliedMessageBinding tvRepliedMessageText,
      @NonNull TextView tvSenderImageMessage) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerReceivedFileMessage = containerReceivedFileMessage;
    this.ivFileIcon = ivFileIcon;
    this.receivedFileMessageConstraintLayout = receivedFileMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvReceivedFileDownloadProgress = tvReceivedFileDownloadProgress;
    this.tvReceivedFileForwardMessage = tvReceivedFileForwardMessage;
    this.tvReceivedFileMessageNameFile = tvReceivedFileMessageNameFile;
    this.tvReceivedFileMessageText = tvReceivedFileMessageText;
    this.tvReceivedFileMessageTime = tvReceivedFileMessageTime;
    this.tvRepliedMessageText = tvRepliedMessageText;
    this.tvSenderImageMessage = tvSenderImageMessage;
  }

  @NonNull
  public View getRoot() {
    // Returns the same object as getRoot_2, widened to View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ReceivedFileMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedFileMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params; attaching is done below only on request.
    View root = inflater.inflate(R.layout.received_file_message_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedFileMessageItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first required view that was
    // not found.
    int id;
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerReceivedFileMessage;
      ConstraintLayout containerReceivedFileMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerReceivedFileMessage == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      DownloadButton ivFileIcon = (DownloadButton) ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // The root is this view, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout receivedFileMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvReceivedFileDownloadProgress;
      TextView tvReceivedFileDownloadProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedFileDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvReceivedFileForwardMessage;
      TextView tvReceivedFileForwardMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedFileForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedFileMessageNameFile;
      TextView tvReceivedFileMessageNameFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedFileMessageNameFile == null) {
        break missingId;
      }

      id = R.id.tvReceivedFileMessageText;
      TextView tvReceivedFileMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedFileMessageText == null) {
        break missingId;
      }

      id = R.id.tvReceivedFileMessageTime;
      TextView tvReceivedFileMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedFileMessageTime == null) {
        break missingId;
      }

      id = R.id.tvRepliedMessageText;
      // Kept as a plain View, because the typed LayoutRepliedMessageBinding is built from it on
      // the next step; any failure inside that bind call propagates from here.
      View tvRepliedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessageText == null) {
        break missingId;
      }
      LayoutRepliedMessageBinding binding_tvRepliedMessageText = LayoutRepliedMessageBinding.bind(tvRepliedMessageText);

      id = R.id.tvSenderImageMessage;
      TextView tvSenderImageMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderImageMessage == null) {
        break missingId;
      }

      return new ReceivedFileMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerReceivedFileMessage, ivFileIcon, receivedFileMessageConstraintLayout, rvReactions,
          tvReceivedFileDownloadProgress, tvReceivedFileForwardMessage, tvReceivedFileMessageNameFile,
          tvReceivedFileMessageText, tvReceivedFileMessageTime, binding_tvRepliedMessageText,
          tvSenderImageMessage);
    }
    // Reached only by a break. For example, if every id up to tvReceivedFileMessageTime is present
    // but that one is not, id still equals R.id.tvReceivedFileMessageTime, and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
