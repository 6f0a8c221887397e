/*
 * Gives typed access to the views of the fragment_chatroom_conversation layout, the largest of
 * these bindings. It covers message and mention lists, a CustomEditMessage input, a rewind button,
 * record-lock controls, error and empty-chat texts, and five included layouts bound as nested
 * bindings. inflate builds the tree and passes it to bind, which runs fourteen id lookups in a
 * fixed order and throws on the first miss. Each included layout is bound right after its own
 * lookup succeeds, and the instance is built only when all fourteen have succeeded.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.chats.ui.views.ChatRewindButton;
import org.cyberix.android.app.chats.util.view.custom_edit_message.CustomEditMessage;
import org.cyberix.android.app.ip_phone.R;

public final class FragmentChatroomConversationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain Button in this layout, unlike the FloatingActionButton with the same id in
   * the add-users binding.
   */
  @NonNull
  public final Button btnAddUserToRoom;

  @NonNull
  public final CustomEditMessage customEditMessage;

  @NonNull
  public final TextView emptyChat;

  @NonNull
  public final LayoutCreateForwardMessageBinding layoutForwardMessage;

  @NonNull
  public final LayoutCreateReplyMessageBinding layoutReplyMessage;

  /**
   * The lock-record LinearLayout is a direct child lookup, separate from lockRecordLayout below,
   * which is an included layout held as a binding.
   */
  @NonNull
  public final LinearLayout linearLayoutLockRecord;

  /**
   * Held as a binding of the included lock layout; the stopRecord ImageView is found directly in
   * this layout instead.
   */
  @NonNull
  public final LayoutLockBinding lockRecordLayout;

  @NonNull
  public final LayoutStatusTextBinding offlineStatusView;

  @NonNull
  public final ChatRewindButton rewindChat;

  @NonNull
  public final RecyclerView rvMention;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final LayoutSelectingMessagesBottomMenuBinding selectingBottomMenu;

  @NonNull
  public final ImageView stopRecord;

  @NonNull
  public final TextView tvErrorLoading;

  /**
   * Private, so instances come only from bind with every view already located and every included
   * layout already bound.
   */
  private FragmentChatroomConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddUserToRoom, @NonNull CustomEditMessage customEditMessage,
      @NonNull TextView emptyChat, @NonNull LayoutCreateForwardMessageBinding layoutForwardMessage,
      @NonNull LayoutCreateReplyMessageBinding layoutReplyMessage,
      @NonNull LinearLayout linearLayoutLockRecord, @NonNull LayoutLockBinding lockRecordLayout,
      @NonNull LayoutStatusTextBinding offlineStatusView, @NonNull ChatRewindButton rewindChat,
      @NonNull RecyclerView rvMention, @NonNull RecyclerView rvMessages,
      @NonNull LayoutSelectingMessagesBottomMenuBinding selectingBottomMenu,
      @NonNull ImageView stopRecord, @NonNull TextView tvErrorLoading) {
    this.rootView = rootView;
    this.btnAddUserToRoom = btnAddUserToRoom;
    this.customEditMessage = customEditMessage;
    this.emptyChat = emptyChat;
    this.layoutForwardMessage = layoutForwardMessage;
    this.layoutReplyMessage = layoutReplyMessage;
    this.linearLayoutLockRecord = linearLayoutLockRecord;
    this.lockRecordLayout = lockRecordLayout;
    this.offlineStatusView = offlineStatusView;
    this.rewindChat = rewindChat;
    this.rvMention = rvMention;
    this.rvMessages = rvMessages;
    this.selectingBottomMenu = selectingBottomMenu;
    this.stopRecord = stopRecord;
    this.tvErrorLoading = tvErrorLoading;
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
  public static FragmentChatroomConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root takes no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatroomConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_chatroom_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatroomConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks here to the error path with id still naming it; if rewindChat were
    // missing, for example, the eight earlier lookups and four nested binds would already have run
    // and the five later lookups would be skipped.
    missingId: {
      id = R.id.btnAddUserToRoom;
      Button btnAddUserToRoom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserToRoom == null) {
        break missingId;
      }

      id = R.id.customEditMessage;
      CustomEditMessage customEditMessage = (CustomEditMessage) ViewBindings.findChildViewById(rootView, id);
      if (customEditMessage == null) {
        break missingId;
      }

      id = R.id.emptyChat;
      TextView emptyChat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyChat == null) {
        break missingId;
      }

      id = R.id.layout_forward_message;
      View layoutForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutForwardMessage == null) {
        break missingId;
      }
      // Each of the five included layouts follows this pattern: look up the include's root, check
      // it for null, then pass that view to the nested binding's bind.
      LayoutCreateForwardMessageBinding binding_layoutForwardMessage = LayoutCreateForwardMessageBinding.bind(layoutForwardMessage);

      id = R.id.layout_reply_message;
      View layoutReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyMessage == null) {
        break missingId;
      }
      LayoutCreateReplyMessageBinding binding_layoutReplyMessage = LayoutCreateReplyMessageBinding.bind(layoutReplyMessage);

      id = R.id.linearLayoutLockRecord;
      LinearLayout linearLayoutLockRecord = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLockRecord == null) {
        break missingId;
      }

      id = R.id.lockRecordLayout;
      View lockRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockRecordLayout == null) {
        break missingId;
      }
      LayoutLockBinding binding_lockRecordLayout = LayoutLockBinding.bind(lockRecordLayout);

      id = R.id.offlineStatusView;
      View offlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusView == null) {
        break missingId;
      }
      LayoutStatusTextBinding binding_offlineStatusView = LayoutStatusTextBinding.bind(offlineStatusView);

      id = R.id.rewindChat;
      // Cast to ChatRewindButton; a view of another type under this id throws ClassCastException
      // rather than the missing-view error.
      ChatRewindButton rewindChat = (ChatRewindButton) ViewBindings.findChildViewById(rootView, id);
      if (rewindChat == null) {
        break missingId;
      }

      id = R.id.rvMention;
      RecyclerView rvMention = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMention == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.selectingBottomMenu;
      View selectingBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectingBottomMenu == null) {
        break missingId;
      }
      LayoutSelectingMessagesBottomMenuBinding binding_selectingBottomMenu = LayoutSelectingMessagesBottomMenuBinding.bind(selectingBottomMenu);

      id = R.id.stopRecord;
      ImageView stopRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopRecord == null) {
        break missingId;
      }

      id = R.id.tvErrorLoading;
      TextView tvErrorLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoading == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one; the nested
      // bindings are passed in rather than their root views.
      return new FragmentChatroomConversationBinding((ConstraintLayout) rootView,
          btnAddUserToRoom, customEditMessage, emptyChat, binding_layoutForwardMessage,
          binding_layoutReplyMessage, linearLayoutLockRecord, binding_lockRecordLayout,
          binding_offlineStatusView, rewindChat, rvMention, rvMessages, binding_selectingBottomMenu,
          stopRecord, tvErrorLoading);
    }
    // Reached only through a break; getResourceName converts the stored id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
