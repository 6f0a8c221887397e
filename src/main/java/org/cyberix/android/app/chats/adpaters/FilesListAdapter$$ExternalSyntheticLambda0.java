package org.cyberix.android.app.chats.adpaters;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import chat.rocket.common.model.User;

import org.cyberix.android.app.chats.adpaters.attachments.RoomItem;
import org.cyberix.android.app.chats.adpaters.view_holder.ChatRoomViewHolder;
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.ChatRoomInfoFragment;
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment;

/** Shared click listener; classId selects the handler that receives the captured values. */
public final class FilesListAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;

    /**
     * The order and types of captured0 to captured2 depend on classId. A mismatch throws
     * ClassCastException on click, not here.
     */
    public FilesListAdapter$$ExternalSyntheticLambda0(int classId, Object captured0, Object captured1, Object captured2) {
        this.classId = classId;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final void onClick(View view) {
        int id = this.classId;
        Object third = this.captured2;
        Object second = this.captured1;
        Object first = this.captured0;
        // Ids 0 to 2 each have their own handler. Every other id goes to the PhoneFragment
        // handler, which expects an EditText, a PhoneFragment and an AlertDialog.
        switch (id) {
            case 0:
                FilesListAdapter.$r8$lambda$pJxPFPGuaAc6N4t1shgH7Kd9RWQ((FilesListAdapter) first, (Uri) second, (String) third, view);
                break;
            case 1:
                ChatRoomEntitiesPagingDataAdapter.$r8$lambda$k5RUJvmEMGTqFnXb66wgP1r6o2A((ChatRoomViewHolder) first, (RoomItem) second, (ChatRoomEntitiesPagingDataAdapter) third, view);
                break;
            case 2:
                ChatRoomInfoFragment.$r8$lambda$1UPfzihRwp_9ZQsVz0SKrygsR_g((ChatRoomInfoFragment) first, (User) second, (Dialog) third, view);
                break;
            default:
                PhoneFragment.$r8$lambda$PCDJhmQ1FdPX_fPG78VAIAKGUlM((EditText) first, (PhoneFragment) second, (AlertDialog) third, view);
                break;
        }
    }
}
