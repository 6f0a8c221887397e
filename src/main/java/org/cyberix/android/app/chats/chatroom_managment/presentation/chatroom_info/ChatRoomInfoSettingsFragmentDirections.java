/*
 * Returns the single navigation action from the info settings screen back to the chat-room info
 * screen, an ActionOnlyNavDirections carrying only its R action id.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ChatRoomInfoSettingsFragmentDirections {
  private ChatRoomInfoSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChatRoomInfoSettingsFragmentToChatRoomInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_chatRoomInfoSettingsFragment_to_chatRoomInfoFragment);
  }
}
