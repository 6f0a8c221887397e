/*
 * Sends a view click to one of the fragment's click handlers, picked by the classId fixed at
 * construction, so many listeners can share one fragment.
 */
package org.cyberix.android.app.chats.fragments.chatroom_conversation

import android.view.View

internal class ChatRoomConversationClickListener(
    private val fragment: ChatRoomConversationFragment,
    private val classId: Int,
) : View.OnClickListener {

    /**
     * classId 0 to 15 map one-to-one to onClickLambda0 through onClickLambda15; any other value,
     * including a negative one, goes to the message-selection handler with the fragment and the
     * view.
     */
    override fun onClick(view: View) = when (classId){
        0 -> this.fragment.onClickLambda0(view)
        1 -> this.fragment.onClickLambda1(view)
        2 -> this.fragment.onClickLambda2(view)
        3 -> this.fragment.onClickLambda3(view)
        4 -> this.fragment.onClickLambda4(view)
        5 -> this.fragment.onClickLambda5(view)
        6 -> this.fragment.onClickLambda6(view)
        7 -> this.fragment.onClickLambda7(view)
        8 -> this.fragment.onClickLambda8(view)
        9 -> this.fragment.onClickLambda9(view)
        10 -> this.fragment.onClickLambda10(view)
        11 -> this.fragment.onClickLambda11(view)
        12 -> this.fragment.onClickLambda12(view)
        13 -> this.fragment.onClickLambda13(view)
        14 -> this.fragment.onClickLambda14(view)
        15 -> this.fragment.onClickLambda15(view)
        else -> ChatRoomConversationOnSelectMessageListener.onSelectLambda(fragment, view)
    }
}
