/*
 * Binds a system event row in a RecyclerView by writing one line of text, built from the message
 * entity, into a single TextView. The view is looked up once in the constructor and reused for
 * every bind. The text comes from buildLastMessage, which gets the item view's context.
 */
package org.cyberix.android.app.chats.messages.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.util.LastMessageKt;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessage;
import org.cyberix.android.app.ip_phone.R;

public final class HolderSystemMessage extends RecyclerView.ViewHolder implements IHolderBaseMessage {
    private final TextView tvSystemMessage;

    public HolderSystemMessage(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvSystemMessage);
        // The cast assumes the inflated layout has tvSystemMessage as a TextView; if the id is
        // missing, the field is null and drawMessage fails.
        this.tvSystemMessage = (TextView) findViewById;
    }

    @Override
    public void drawMessage(MessagePayload payload) {
        TextView textView = this.tvSystemMessage;
        // The item view's context is passed along, which gives buildLastMessage access to string
        // resources.
        Context context = this.itemView.getContext();
        textView.setText(LastMessageKt.buildLastMessage(context, payload.getMessageEntity()));
    }

    public static final int $stable = 8;
}
