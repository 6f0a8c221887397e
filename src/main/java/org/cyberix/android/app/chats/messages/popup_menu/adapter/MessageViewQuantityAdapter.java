/*
 * Lists the users who saw or reacted to a message, one ViewerEmoji per row. Each row shows a
 * display name, then either a read mark or a reaction icon with the emoji, and a last-seen time.
 * Avatars are loaded with Glide from the server's avatar path, using the token from setToken.
 * setToken and setServerUrl do not refresh the rows, so call them before setViewerEmojiList, which
 * triggers the bind.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.common.model.Token;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.chats.adpaters.attachments.ViewerEmoji;
import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.chats.util.TimeUtil;
import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.ip_phone.R;

/**
 * Class of message viewers adapter
 */

public final class MessageViewQuantityAdapter extends RecyclerView.Adapter<MessageViewQuantityAdapter.ViewHolder> {

    /**
     * Viewers list
     */
    private @NonNull List<ViewerEmoji> viewerEmojiList = new ArrayList<ViewerEmoji>();

    /**
     * Server address
     */
    private @NonNull String serverUrl = "";

    /**
     * Viewers list setter
     *
     * @param viewerEmojiList viewers list
     */
    public final void setViewerEmojiList(@NonNull List<ViewerEmoji> viewerEmojiList) {
        // The list is kept by reference, and every row is rebound with the current token and
        // server address.
        this.viewerEmojiList = viewerEmojiList;
        notifyDataSetChanged();
    }

    /**
     * Users token setter
     *
     * @param token current user
     */
    public final void setToken(@NonNull Token token) {
        // Until a token is set, binding loads no avatars.
        this.token = token;
    }

    /**
     * Server address setter
     *
     * @param serverUrl server address
     */
    public final void setServerUrl(@NonNull String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * User token
     */
    private @Nullable Token token;

    @Override
    public final int getItemCount() {
        return viewerEmojiList.size();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder holder, int position) {
        // The name is shown when it is non-null, and otherwise the row falls back to the username.
        holder.getUserViewerName().setText(viewerEmojiList.get(position).getName() != null
            ? viewerEmojiList.get(position).getName() : viewerEmojiList.get(position).getUsername());
        // An empty reaction means the user only viewed the message, so the read icon is shown and
        // the emoji view is hidden.
        if (viewerEmojiList.get(position).getReaction().length() == 0) {
            holder.getIcMessageRead().setImageResource(R.drawable.ic_double_done);
            holder.getIcMessageRead().setContentDescription(
                    holder.itemView.getContext().getString(R.string.view_type_symbol));
            holder.getUserViewerEmoji().setVisibility(View.GONE);
        } else {
            // A non-empty reaction switches the icon and its accessibility description, and shows
            // the reaction text beside it.
            holder.getIcMessageRead().setImageResource(R.drawable.ic_favorite);
            holder.getIcMessageRead().setContentDescription(
                    holder.itemView.getContext().getString(R.string.reaction_type_symbol));
            holder.getUserViewerEmoji().setVisibility(View.VISIBLE);
            holder.getUserViewerEmoji().setText(viewerEmojiList.get(position).getReaction());
        }
        // A lastSeen of zero or less shows the "you" string in place of a time. Any positive value
        // is formatted by TimeUtil with the row's context.
        if (viewerEmojiList.get(position).getLastSeen() > 0) {
            holder.getUserViewerTime().setText(TimeUtil.INSTANCE.setStringForDateOfMessageView(
                    viewerEmojiList.get(position).getLastSeen(), holder.itemView.getContext()
            ));
        } else {
            holder.getUserViewerTime().setText(holder.itemView.getContext().getString(R.string.you));
        }
        // An avatar needs both a token and a non-empty server address. For username u, the request
        // goes to serverUrl followed by "/avatar/u", and getGlideUrl attaches the token.
        if (token != null && serverUrl.length() > 0) {
            GlideUrl glideUrlAvatar = GlideUtilsKt.getGlideUrl(
                serverUrl + "/avatar/" + viewerEmojiList.get(position).getUsername(), token);
            // Glide is tied to the application context, not the row's view. Disk and memory
            // caching are off, so each bind fetches the avatar again, and group_icon shows until
            // it arrives.
            Glide.with(ApplicationIpPhone.getContext())
                    .load(glideUrlAvatar)
                    .placeholder(R.drawable.group_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.getUserViewerAvatar());
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.message_view_quantity_item, parent, false
            )
        );
    }

    /**
     * Viewer placeholder
     *
     * @param itemView viewer placeholder view
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Body of viewer placeholder
         */
        private final @NonNull ImageView userViewerAvatar;
        private final @NonNull ImageView icMessageRead;
        private final @NonNull TextView userViewerName;
        private final @NonNull TextView userViewerEmoji;
        private final @NonNull TextView userViewerTime;

        /**
         * All five child views are looked up once here, and each bind then only sets their
         * content.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.userViewerAvatar = itemView.findViewById(R.id.user_viewer_avatar);
            this.icMessageRead = itemView.findViewById(R.id.ic_message_is_read);
            this.userViewerName = itemView.findViewById(R.id.user_viewer_name);
            this.userViewerEmoji = itemView.findViewById(R.id.user_viewer_emoji);
            this.userViewerTime = itemView.findViewById(R.id.user_viewer_time);
        }

        @NonNull
        public final ImageView getIcMessageRead() {
            return icMessageRead;
        }

        @NonNull
        public final ImageView getUserViewerAvatar() {
            return userViewerAvatar;
        }

        @NonNull
        public final TextView getUserViewerEmoji() {
            return userViewerEmoji;
        }

        @NonNull
        public final TextView getUserViewerName() {
            return userViewerName;
        }

        @NonNull
        public final TextView getUserViewerTime() {
            return userViewerTime;
        }
    }
}
