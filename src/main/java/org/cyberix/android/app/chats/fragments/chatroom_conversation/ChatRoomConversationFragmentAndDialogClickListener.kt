/*
 * Passes a click, with both the fragment and its dialog, to one of three fragment handlers
 * selected by classId.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.app.Dialog
import android.view.View

internal class ChatRoomConversationFragmentAndDialogClickListener(
    private val fragment: ChatRoomConversationFragment,
    private val dialog: Dialog,
    private val classId: Int,
) : View.OnClickListener {
    /**
     * Every value other than 0 and 1, not just 2, goes to onFragmentDialogLambda2.
     */
    override fun onClick(view: View) = when (classId){
        0 -> this.fragment.onFragmentDialogLambda0(dialog, view)
        1 -> this.fragment.onFragmentDialogLambda1(dialog, view)
        else -> this.fragment.onFragmentDialogLambda2(dialog, view)
    }
}
