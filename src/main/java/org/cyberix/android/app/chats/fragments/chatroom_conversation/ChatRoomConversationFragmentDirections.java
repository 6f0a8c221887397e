/*
 * Builds the navigation actions that leave the chat room conversation screen, for use with the
 * Navigation component. Each static factory wraps one generated action id in an
 * ActionOnlyNavDirections. That object carries no arguments, so any data the target screen needs
 * must reach it some other way. Callers pass the returned directions to a NavController's navigate
 * call.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ChatRoomConversationFragmentDirections {
  /**
   * Private constructor: the class only offers static factories.
   */
  private ChatRoomConversationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentSelf() {
    // The returned directions hold just the action id. The navigation graph resolves that id to a
    // destination when navigate is called.
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_self);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToChatsFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_chatsFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToChatRoomInfoFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_chatRoomInfoFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToDetailImageFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_detailImageFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToPhoneFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_phoneFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToForwardMessageFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_forwardMessageFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToAddUsersToChatRoomFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_addUsersToChatRoomFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomConversationFragmentToConferenceListFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chatRoomConversationFragment_to_conferenceListFragment);
  }
}
