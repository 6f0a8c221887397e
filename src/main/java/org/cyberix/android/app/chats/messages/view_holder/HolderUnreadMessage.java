/*
 * A row holder with no binding work of its own; what the row shows comes entirely from its
 * inflated layout.
 */
package org.cyberix.android.app.chats.messages.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessage;

public final class HolderUnreadMessage extends RecyclerView.ViewHolder implements IHolderBaseMessage {
    public HolderUnreadMessage(View view) {
        super(view);
    }

    /**
     * Ignores the payload, so rebinding a recycled row changes nothing on screen.
     */
    @Override
    public void drawMessage(MessagePayload payload) {
    }

    public static final int $stable = 0;
}
