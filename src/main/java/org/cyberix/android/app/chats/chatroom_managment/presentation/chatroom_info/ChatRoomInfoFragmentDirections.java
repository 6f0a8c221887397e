/*
 * Builds the four navigation actions that leave the chat-room info screen, each as an
 * ActionOnlyNavDirections over one R action id. None of them attaches arguments, so the target
 * screens get nothing through the action itself. The navigation graph that defines each id decides
 * the actual destination and transition options.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ChatRoomInfoFragmentDirections {
  /**
   * The private constructor means the class is only a holder of static factory methods.
   */
  private ChatRoomInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChatRoomInfoFragmentToAddUsersToChatRoomFragment() {
    return new ActionOnlyNavDirections(R.id.action_chatRoomInfoFragment_to_addUsersToChatRoomFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomInfoFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_chatRoomInfoFragment_to_chatRoomConversationFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomInfoFragmentToChatRoomInfoSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_chatRoomInfoFragment_to_chatRoomInfoSettingsFragment);
  }

  @NonNull
  public static NavDirections actionChatRoomInfoFragmentToDetailImageFragment() {
    return new ActionOnlyNavDirections(R.id.action_chatRoomInfoFragment_to_detailImageFragment);
  }
}
