/*
 * Binds the views of the my_image_message_item layout to typed final fields. inflate builds the
 * layout and calls bind on its root, or callers can call bind directly on an existing tree. bind
 * fetches each required child by id in a fixed order, stops at the first id it cannot find and
 * throws with that id's resource name. When all are found, it passes them to the private
 * constructor. Fields are set once and never change.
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

public final class MyImageMessageItemBinding implements ViewBinding {
  /**
   * The value of getRoot. It refers to the same view as myImageMessageConstraintLayout, since both
   * come from casting the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkboxSelectedMessage;

  @NonNull
  public final ConstraintLayout containerMyImageMessage;

  @NonNull
  public final ImageView icIsSendedImage;

  /**
   * Declared as LinearLayout, so the view with id ic_message_info must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout icMessageInfo;

  @NonNull
  public final ImageView ivMyMessage;

  @NonNull
  public final ConstraintLayout myImageMessageConstraintLayout;

  @NonNull
  public final RecyclerView rvReactions;

  @NonNull
  public final TextView tvMyImageForwardMessage;

  @NonNull
  public final TextView tvMyImageMessageText;

  @NonNull
  public final TextView tvMyImageTime;

  /**
   * Reachable only from bind, which supplies views it has already found to be non-null.
   */
  private MyImageMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkboxSelectedMessage,
      @NonNull ConstraintLayout containerMyImageMessage, @NonNull ImageView icIsSendedImage,
      @NonNull LinearLayout icMessageInfo, @NonNull ImageView ivMyMessage,
      @NonNull ConstraintLayout myImageMessageConstraintLayout, @NonNull RecyclerView rvReactions,
      @NonNull TextView tvMyImageForwardMessage, @NonNull TextView tvMyImageMessageText,
      @NonNull TextView tvMyImageTime) {
    this.rootView = rootView;
    this.checkboxSelectedMessage = checkboxSelectedMessage;
    this.containerMyImageMessage = containerMyImageMessage;
    this.icIsSendedImage = icIsSendedImage;
    this.icMessageInfo = icMessageInfo;
    this.ivMyMessage = ivMyMessage;
    this.myImageMessageConstraintLayout = myImageMessageConstraintLayout;
    this.rvReactions = rvReactions;
    this.tvMyImageForwardMessage = tvMyImageForwardMessage;
    this.tvMyImageMessageText = tvMyImageMessageText;
    this.tvMyImageTime = tvMyImageTime;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyImageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyImageMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent, when given, only supplies layout params.
    // Adding to it is explicit below, and a null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.my_image_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyImageMessageItemBinding bind(@NonNull View rootView) {
    // Records the id of each lookup just before it runs, so the id that returned null is still
    // held when a break exits the block.
    int id;
    // A break here skips the constructor call and lands on the throw. With several views missing,
    // only the first in this order is named: if ic_message_info and ivMyMessage are both absent,
    // the message names ic_message_info.
    missingId: {
      id = R.id.checkbox_selected_message;
      ImageView checkboxSelectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectedMessage == null) {
        break missingId;
      }

      id = R.id.containerMyImageMessage;
      ConstraintLayout containerMyImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMyImageMessage == null) {
        break missingId;
      }

      id = R.id.icIsSendedImage;
      ImageView icIsSendedImage = ViewBindings.findChildViewById(rootView, id);
      if (icIsSendedImage == null) {
        break missingId;
      }

      id = R.id.ic_message_info;
      // The generic lookup result is cast on assignment, so a view of the wrong class throws
      // ClassCastException rather than counting as missing.
      LinearLayout icMessageInfo = ViewBindings.findChildViewById(rootView, id);
      if (icMessageInfo == null) {
        break missingId;
      }

      id = R.id.ivMyMessage;
      ImageView ivMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMessage == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only beneath
      // rootView. A root of another class throws ClassCastException without producing the
      // missing-id message.
      ConstraintLayout myImageMessageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rvReactions;
      RecyclerView rvReactions = ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      id = R.id.tvMyImageForwardMessage;
      TextView tvMyImageForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMyImageForwardMessage == null) {
        break missingId;
      }

      id = R.id.tvMyImageMessageText;
      TextView tvMyImageMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMyImageMessageText == null) {
        break missingId;
      }

      id = R.id.tvMyImageTime;
      TextView tvMyImageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyImageTime == null) {
        break missingId;
      }

      // Runs only when no lookup returned null.
      return new MyImageMessageItemBinding((ConstraintLayout) rootView, checkboxSelectedMessage,
          containerMyImageMessage, icIsSendedImage, icMessageInfo, ivMyMessage,
          myImageMessageConstraintLayout, rvReactions, tvMyImageForwardMessage, tvMyImageMessageText,
          tvMyImageTime);
    }
    // Converts the failing id to its package:type/entry resource name for the exception text. It
    // is only reached via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
