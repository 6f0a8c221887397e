/*
 * Supplies the one argument-free navigation action from the share message screen into the chats
 * navigation graph, wrapping its action id in ActionOnlyNavDirections.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ShareMessageFragmentDirections {
  private ShareMessageFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionShareMessageFragmentToChatsNavGraph() {
    return new ActionOnlyNavDirections(R.id.action_shareMessageFragment_to_chats_nav_graph);
  }
}
