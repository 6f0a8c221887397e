/*
 * Shows the date separator row in the message list by formatting the payload's message timestamp
 * into a date string.
 */
package org.cyberix.android.app.chats.messages.view_holder.date;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessage;
import org.cyberix.android.app.chats.util.TimeUtil;
import org.cyberix.android.app.ip_phone.R;

/**
 * Holder for message date.
 */
public final class HolderDateMessage extends RecyclerView.ViewHolder implements IHolderBaseMessage {

    private final TextView messageSendingDate;

    public HolderDateMessage(View itemView) {
        super(itemView);
        // Looked up once in the constructor and reused on every drawMessage call.
        messageSendingDate = itemView.findViewById(R.id.messageSendingDate);
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        messageSendingDate.setText(
                TimeUtil.INSTANCE.setStringDateForMessage(payload.getMessageEntity().getTimestamp(), TedPermissionProvider.context)
        );

    }
}
