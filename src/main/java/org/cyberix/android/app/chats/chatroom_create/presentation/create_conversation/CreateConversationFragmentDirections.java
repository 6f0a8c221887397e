/*
 * Builds the argument-free navigation actions that leave the create-conversation screen. Each
 * method wraps one action id from R in an ActionOnlyNavDirections, which a NavController then
 * follows. The navigation graph that defines each id decides where it leads and with what options.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class CreateConversationFragmentDirections {
  /**
   * The private constructor means the class is only a holder of static factory methods.
   */
  private CreateConversationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCreateConversationFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_createConversationFragment_to_chatRoomConversationFragment);
  }

  @NonNull
  public static NavDirections actionCreateConversationFragmentToChatRoomConversationFragment2() {
    return new ActionOnlyNavDirections(R.id.action_createConversationFragment_to_chatRoomConversationFragment2);
  }

  @NonNull
  public static NavDirections actionCreateConversationFragmentToChoosingUserInNewChatRoomFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_createConversationFragment_to_choosingUserInNewChatRoomFragment);
  }
}
