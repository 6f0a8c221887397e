/*
 * Returns the only navigation action from the chat-room creation screen, an
 * ActionOnlyNavDirections that holds just its R action id and no arguments.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class CreateChatRoomFragmentDirections {
  private CreateChatRoomFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCreateChatRoomFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_createChatRoomFragment_to_chatRoomConversationFragment);
  }
}
