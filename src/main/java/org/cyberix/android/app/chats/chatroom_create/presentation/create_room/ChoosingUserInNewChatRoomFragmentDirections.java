/*
 * Supplies the two navigation actions out of the user-choosing screen. Each is an
 * ActionOnlyNavDirections over a single R action id and carries no arguments, so any data the next
 * screen needs must reach it some other way.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_room;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ChoosingUserInNewChatRoomFragmentDirections {
  private ChoosingUserInNewChatRoomFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionChoosingUserInNewChatRoomFragmentToCreateChatRoomFragment() {
    return new ActionOnlyNavDirections(R.id.action_choosingUserInNewChatRoomFragment_to_createChatRoomFragment);
  }

  @NonNull
  public static NavDirections actionChoosingUserInNewChatRoomFragmentToCreateConversationFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_choosingUserInNewChatRoomFragment_to_createConversationFragment);
  }
}
