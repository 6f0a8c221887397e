/*
 * Lists emoji-java Emoji objects as text cells showing each emoji's unicode. A tap on a cell
 * reports that emoji to the optional click listener twice, first its unicode string and then its
 * first alias. setEmojis swaps the whole list and rebinds every cell.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vdurmont.emoji.Emoji;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.cyberix.android.app.ip_phone.R;

public final class EmojisAdapter extends RecyclerView.Adapter {
    private EmojiClickListener emojiClickListener;
    /**
     * Starts empty, so the adapter shows no cells until setEmojis is called.
     */
    private List<? extends Emoji> emojis = CollectionsKt.emptyList();
    public static final int $stable = 8;

    public final void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setEmojis(List<? extends Emoji> emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.emojis.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((EmojisViewHolder) holder, position);
    }

    public void onBindViewHolder(EmojisViewHolder holder, int position) {
        holder.getEmojiText().setText(this.emojis.get(position).getUnicode());
        // The lambda captures the bound position, which stays current because every list change
        // goes through setEmojis and a full rebind.
        holder.getEmojiText().setOnClickListener(view -> onEmojiClick(position));
    }

    /**
     * Unicode is reported before the alias, and with no listener set a tap does nothing. The alias
     * call reads getAliases().get(0), so each emoji needs at least one alias or get(0) throws.
     */
    private void onEmojiClick(int position) {
        if (this.emojiClickListener != null) {
            this.emojiClickListener.onClickEmojiUnicode(this.emojis.get(position).getUnicode());
        }
        if (this.emojiClickListener != null) {
            this.emojiClickListener.onClickEmojiAliases(this.emojis.get(position).getAliases().get(0));
        }
    }

    public EmojisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_keyboard, parent, false);
        return new EmojisViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; it looks up the
     * text view by id once, when the holder is created.
     */
    public final class EmojisViewHolder extends RecyclerView.ViewHolder {
        private final TextView emojiText;

        public final TextView getEmojiText() {
            return this.emojiText;
        }

        public EmojisViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvEmojiItem);
            this.emojiText = (TextView)view;
        }
    }

    /**
     * Implementers override only the callback they need.
     */
    public interface EmojiClickListener {
        /** Both callbacks default to no-ops. */
        default void onClickEmojiUnicode(String emoji) {
        }

        default void onClickEmojiAliases(String emoji) {
        }
    }
}
