/*
 * Navigation helpers for the chats screen. Each static factory wraps one navigation action id from
 * the app resources in an ActionOnlyNavDirections that carries no arguments, ready to pass to a
 * NavController. The private constructor keeps the class from being instantiated.
 */
package org.cyberix.android.app.elph.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.cyberix.android.app.ip_phone.R;

public class ChatsFragmentDirections {
    private ChatsFragmentDirections() {
    }

    public static NavDirections actionChatsFragmentToCreateConversationFragment() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_createConversationFragment);
    }

    public static NavDirections actionChatsFragmentToChatRoomConversationFragment() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_chatRoomConversationFragment);
    }

    public static NavDirections actionChatsFragmentToDetailVideoFragment2() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_detailVideoFragment2);
    }

    public static NavDirections actionChatsFragmentToImageFragment() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_imageFragment);
    }

    public static NavDirections actionChatsFragmentToPhoneFragment() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_phoneFragment);
    }

    public static NavDirections actionChatsFragmentToChatCreateNavGraph() {
        return new ActionOnlyNavDirections(R.id.action_chatsFragment_to_chat_create_nav_graph);
    }
}
