/*
 * Supplies the one argument-free navigation action from the forward message screen to the chat
 * room conversation, wrapping its action id in ActionOnlyNavDirections.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ForwardMessageFragmentDirections {
  private ForwardMessageFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionForwardMessageFragmentToChatRoomConversationFragment() {
    return new ActionOnlyNavDirections(R.id.action_forwardMessageFragment_to_chatRoomConversationFragment);
  }
}
