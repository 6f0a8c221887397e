/*
 * Sends a dialog button click to one of four static dialog handlers on the fragment class, chosen
 * by classId.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog
import android.view.View

internal class ChatRoomConversationDialogClickListener(
    private val dialog: Dialog,
    private val classId: Int,
) : View.OnClickListener {
    /**
     * classId 0 to 3 pick onDialogLambda0 through onDialogLambda3; any other value only dismisses
     * the dialog.
     */
    override fun onClick(view: View) = when (classId){
        0 -> ChatRoomConversationFragment.onDialogLambda0(dialog, view)
        1 -> ChatRoomConversationFragment.onDialogLambda1(dialog, view)
        2 -> ChatRoomConversationFragment.onDialogLambda2(dialog, view)
        3 -> ChatRoomConversationFragment.onDialogLambda3(dialog, view)
        else -> ChatRoomConversationDeleteMessageListener.dismissDialog(dialog, view)
    }
}
