/*
 * Binds the sending message layout: a LinearLayout root with a file container, a status icon, a
 * DownloadButton, four text views and an included replied-message block. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child in turn and binds the
 * included block by calling LayoutRepliedMessageBinding.bind on the view found for its ID. A
 * missing outer view ends the lookup with a NullPointerException naming it. A missing inner view
 * makes the nested bind throw with the inner ID instead. The root is held twice, as rootView and
 * as sendingMessageLinearLayout.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.DownloadButton;
import org.cyberix.android.app.ip_phone.R;

public final class LayoutSendingMessageBinding {
  /**
   * Same object as sendingMessageLinearLayout; bind assigns the root to both.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout containerSendingFileMessage;

  public final ImageView icIsSendedFile;

  public final DownloadButton ivFileIconSending;

  public final LinearLayout sendingMessageLinearLayout;

  /**
   * A nested binding rather than a view, so its children are reached through this field's own
   * fields and its root through getRoot.
   */
  public final LayoutRepliedMessageBinding tvRepliedMessageText;

  public final TextView tvSendingFileDownloadProgress;

  public final TextView tvSendingFileMessageNameFile;

  public final TextView tvSendingFileMessageText;

  public final TextView tvSendingFileMessageTime;

  private LayoutSendingMessageBinding(LinearLayout rootView,
      ConstraintLayout containerSendingFileMessage, ImageView icIsSendedFile,
      DownloadButton ivFileIconSending,
      LinearLayout sendingMessageLinearLayout,
      LayoutRepliedMessageBinding tvRepliedMessageText,
      TextView tvSendingFileDownloadProgress,
      TextView tvSendingFileMessageNameFile,
      TextView tvSendingFileMessageText, TextView tvSendingFileMessageTime) {
    this.rootView = rootView;
    this.containerSendingFileMessage = containerSendingFileMessage;
    this.icIsSendedFile = icIsSendedFile;
    this.ivFileIconSending = ivFileIconSending;
    this.sendingMessageLinearLayout = sendingMessageLinearLayout;
    this.tvRepliedMessageText = tvRepliedMessageText;
    this.tvSendingFileDownloadProgress = tvSendingFileDownloadProgress;
    this.tvSendingFileMessageNameFile = tvSendingFileMessageNameFile;
    this.tvSendingFileMessageText = tvSendingFileMessageText;
    this.tvSendingFileMessageTime = tvSendingFileMessageTime;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSendingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and attached afterwards only if attachToParent is true, which
   * requires parent to be non-null.
   */
  public static LayoutSendingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sending_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutSendingMessageBinding bind(View rootView) {
    // Tracks the ID of the current lookup; the nested bind below does not change it.
    int id;
    missingId: {
      id = R.id.containerSendingFileMessage;
      ConstraintLayout containerSendingFileMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSendingFileMessage == null) {
        break missingId;
      }

      id = R.id.icIsSendedFile;
      ImageView icIsSendedFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedFile == null) {
        break missingId;
      }

      id = R.id.ivFileIconSending;
      DownloadButton ivFileIconSending = (DownloadButton) ViewBindings.findChildViewById(rootView, id);
      if (ivFileIconSending == null) {
        break missingId;
      }

      // The root view is itself the message layout
      LinearLayout sendingMessageLinearLayout = (LinearLayout) rootView;

      id = R.id.tvRepliedMessageText;
      // The included block is found as a plain View first so that its absence is reported under
      // this outer ID.
      View tvRepliedMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessageText == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so it must be a ConstraintLayout
      // holding all four replied-message children, or the nested bind throws before any later
      // lookup here runs.
      LayoutRepliedMessageBinding binding_tvRepliedMessageText = LayoutRepliedMessageBinding.bind(tvRepliedMessageText);

      id = R.id.tvSendingFileDownloadProgress;
      TextView tvSendingFileDownloadProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingFileDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvSendingFileMessageNameFile;
      TextView tvSendingFileMessageNameFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingFileMessageNameFile == null) {
        break missingId;
      }

      id = R.id.tvSendingFileMessageText;
      TextView tvSendingFileMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingFileMessageText == null) {
        break missingId;
      }

      id = R.id.tvSendingFileMessageTime;
      TextView tvSendingFileMessageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingFileMessageTime == null) {
        break missingId;
      }

      // Reached only after every outer view and the nested binding have been resolved.
      return new LayoutSendingMessageBinding((LinearLayout) rootView,
          containerSendingFileMessage, icIsSendedFile, ivFileIconSending,
          sendingMessageLinearLayout, binding_tvRepliedMessageText, tvSendingFileDownloadProgress,
          tvSendingFileMessageNameFile, tvSendingFileMessageText, tvSendingFileMessageTime);
    }
    // Names the outer ID that failed; errors inside the nested bind are raised there and never
    // reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
