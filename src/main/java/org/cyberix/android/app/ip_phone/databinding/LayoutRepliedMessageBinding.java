/*
 * Binds the layout that shows a replied-to message, giving typed access to a delimiter view, a
 * file icon button and two text views. Instances come from inflate, which inflates and then calls
 * bind, or from bind alone. LayoutSendingMessageBinding.bind calls bind on an included view, so
 * this binding also serves a block nested inside another layout. A missing child stops bind with
 * an exception that names it.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutRepliedMessageBinding {
  /**
   * bind casts the root to ConstraintLayout, so any view passed to bind must be one.
   */
  private final ConstraintLayout rootView;

  public final View delimiterReplyMessage;

  public final AppCompatImageButton ivIconReplyMessageFile;

  public final TextView tvSenderReplyMessage;

  public final TextView tvSenderReplyMessageText;

  private LayoutRepliedMessageBinding(ConstraintLayout rootView,
      View delimiterReplyMessage, AppCompatImageButton ivIconReplyMessageFile,
      TextView tvSenderReplyMessage, TextView tvSenderReplyMessageText) {
    this.rootView = rootView;
    this.delimiterReplyMessage = delimiterReplyMessage;
    this.ivIconReplyMessageFile = ivIconReplyMessageFile;
    this.tvSenderReplyMessage = tvSenderReplyMessage;
    this.tvSenderReplyMessageText = tvSenderReplyMessageText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutRepliedMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent only contributes layout parameters, then attaches the root itself
   * when attachToParent is true; parent must be non-null in that case.
   */
  public static LayoutRepliedMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_replied_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRepliedMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.delimiterReplyMessage;
      // No cast is needed because the delimiter is held as a plain View.
      View delimiterReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (delimiterReplyMessage == null) {
        break missingId;
      }

      id = R.id.ivIconReplyMessageFile;
      // The cast requires the view with this ID to be an AppCompatImageButton or a subclass.
      AppCompatImageButton ivIconReplyMessageFile = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivIconReplyMessageFile == null) {
        break missingId;
      }

      id = R.id.tvSenderReplyMessage;
      TextView tvSenderReplyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderReplyMessage == null) {
        break missingId;
      }

      id = R.id.tvSenderReplyMessageText;
      TextView tvSenderReplyMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderReplyMessageText == null) {
        break missingId;
      }

      return new LayoutRepliedMessageBinding((ConstraintLayout) rootView, delimiterReplyMessage,
          ivIconReplyMessageFile, tvSenderReplyMessage, tvSenderReplyMessageText);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
