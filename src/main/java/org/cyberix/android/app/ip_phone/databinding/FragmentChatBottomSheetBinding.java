/*
 * Gives typed access to the views of the fragment_chat_bottom_sheet layout: a close icon, a header
 * row, a CustomEditMessage input, a message list with its empty-state text, a delimiter and an
 * included reply-message layout. inflate builds the view tree and hands it to bind, which finds
 * seven children by id in a fixed order. It stops with an exception at the first one missing.
 * Because construction goes only through bind, every public field of a returned instance is
 * non-null.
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

import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentChatBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeChatBottom;

  @NonNull
  public final CustomEditMessage customEditMessage;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LinearLayout header;

  /**
   * Holds the binding created from the included reply layout, not the raw view.
   */
  @NonNull
  public final LayoutCreateReplyMessageBinding layoutReplyMessage;

  @NonNull
  public final TextView noMessagesInfo;

  @NonNull
  public final RecyclerView rvMessages;

  private FragmentChatBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeChatBottom, @NonNull CustomEditMessage customEditMessage,
      @NonNull View delimiter, @NonNull LinearLayout header,
      @NonNull LayoutCreateReplyMessageBinding layoutReplyMessage, @NonNull TextView noMessagesInfo,
      @NonNull RecyclerView rvMessages) {
    this.rootView = rootView;
    this.closeChatBottom = closeChatBottom;
    this.customEditMessage = customEditMessage;
    this.delimiter = delimiter;
    this.header = header;
    this.layoutReplyMessage = layoutReplyMessage;
    this.noMessagesInfo = noMessagesInfo;
    this.rvMessages = rvMessages;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, returned as a plain View.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and a null result breaks to the error path, so the message
    // always names the first absent view, for example closeChatBottom if that is missing even when
    // later ones are too.
    missingId: {
      id = R.id.closeChatBottom;
      ImageView closeChatBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeChatBottom == null) {
        break missingId;
      }

      id = R.id.customEditMessage;
      // The cast requires the view with this id to be a CustomEditMessage; another view type
      // throws ClassCastException instead of the missing-view error.
      CustomEditMessage customEditMessage = (CustomEditMessage) ViewBindings.findChildViewById(rootView, id);
      if (customEditMessage == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_reply_message;
      View layoutReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyMessage == null) {
        break missingId;
      }
      // Created only after the null check, so the included layout is bound from a view known to
      // exist.
      LayoutCreateReplyMessageBinding binding_layoutReplyMessage = LayoutCreateReplyMessageBinding.bind(layoutReplyMessage);

      id = R.id.no_messages_info;
      TextView noMessagesInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noMessagesInfo == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      return new FragmentChatBottomSheetBinding((ConstraintLayout) rootView, closeChatBottom,
          customEditMessage, delimiter, header, binding_layoutReplyMessage, noMessagesInfo,
          rvMessages);
    }
    // Runs only after a break; id still holds the failed lookup's identifier, which
    // getResourceName converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
