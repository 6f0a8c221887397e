/*
 * Builds the three argument-free navigation actions that leave the add-users screen. Each method
 * returns an ActionOnlyNavDirections over one R action id.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.add_users;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class AddUsersToChatRoomFragmentDirections {
  private AddUsersToChatRoomFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAddUsersToChatRoomFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_addUsersToChatRoomFragment_to_chatRoomConversationFragment);
  }

  /**
   * This action id is separate from the one above, so any options the graph sets on each action
   * can differ even though both methods return argument-free directions.
   */
  @NonNull
  public static NavDirections actionAddUsersToChatRoomFragmentToChatRoomConversationFragment2() {
    return new ActionOnlyNavDirections(R.id.action_addUsersToChatRoomFragment_to_chatRoomConversationFragment2);
  }

  @NonNull
  public static NavDirections actionAddUsersToChatRoomFragmentToChatRoomInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_addUsersToChatRoomFragment_to_chatRoomInfoFragment);
  }
}
