/*
 * Holds the views of the reply message layout under a ConstraintLayout root: a divider View, four
 * ImageViews, an AppCompatImageButton and four TextViews, ten children in all. inflate inflates
 * the layout without attaching it, adds the root to the parent only when attachToParent is true,
 * and passes the root to bind. bind resolves the ten children one by one, updating id before each
 * lookup. The first lookup that returns null breaks out to build an exception naming that id. The
 * holder exists only when all ten lookups succeed.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class LayoutCreateReplyMessageBinding {
  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView editMessage;

  @NonNull
  public final ImageView icEdit;

  @NonNull
  public final ImageView icReplace;

  @NonNull
  public final ImageView ivCloseReplyMessage;

  @NonNull
  public final AppCompatImageButton ivIconFile;

  @NonNull
  public final ImageView ivReplyMessage;

  @NonNull
  public final TextView replaceMessage;

  @NonNull
  public final TextView tvRepliedMessage;

  @NonNull
  public final TextView tvUserNameRepliedMessage;

  @NonNull
  private final ConstraintLayout rootView;

  private LayoutCreateReplyMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View delimiter, @NonNull TextView editMessage, @NonNull ImageView icEdit,
      @NonNull ImageView icReplace, @NonNull ImageView ivCloseReplyMessage,
      @NonNull AppCompatImageButton ivIconFile, @NonNull ImageView ivReplyMessage,
      @NonNull TextView replaceMessage, @NonNull TextView tvRepliedMessage,
      @NonNull TextView tvUserNameRepliedMessage) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.editMessage = editMessage;
    this.icEdit = icEdit;
    this.icReplace = icReplace;
    this.ivCloseReplyMessage = ivCloseReplyMessage;
    this.ivIconFile = ivIconFile;
    this.ivReplyMessage = ivReplyMessage;
    this.replaceMessage = replaceMessage;
    this.tvRepliedMessage = tvRepliedMessage;
    this.tvUserNameRepliedMessage = tvUserNameRepliedMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateReplyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root that the caller must add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateReplyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. A parent, if present, still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.layout_create_reply_message, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateReplyMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order, so the first missing view in that order is the one
      // reported. For example, if edit_message and tvRepliedMessage are both absent, the message
      // names edit_message.
      id = R.id.delimiter;
      // delimiter is typed as View, so any view with this id is accepted.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.edit_message;
      TextView editMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      ImageView icEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.ic_replace;
      ImageView icReplace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icReplace == null) {
        break missingId;
      }

      id = R.id.ivCloseReplyMessage;
      ImageView ivCloseReplyMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseReplyMessage == null) {
        break missingId;
      }

      id = R.id.ivIconFile;
      // The cast fails with ClassCastException when the view carrying ivIconFile is not an
      // AppCompatImageButton, which bypasses the missing-id path.
      AppCompatImageButton ivIconFile = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ivIconFile == null) {
        break missingId;
      }

      id = R.id.ivReplyMessage;
      ImageView ivReplyMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReplyMessage == null) {
        break missingId;
      }

      id = R.id.replace_message;
      TextView replaceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replaceMessage == null) {
        break missingId;
      }

      id = R.id.tvRepliedMessage;
      TextView tvRepliedMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepliedMessage == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all ten views were found and none of the holder
      // fields is null.
      id = R.id.tvUserNameRepliedMessage;
      TextView tvUserNameRepliedMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameRepliedMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutCreateReplyMessageBinding((ConstraintLayout) rootView, delimiter, editMessage,
          icEdit, icReplace, ivCloseReplyMessage, ivIconFile, ivReplyMessage, replaceMessage,
          tvRepliedMessage, tvUserNameRepliedMessage);
    }
    // id is the first id whose lookup returned null, and its resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
