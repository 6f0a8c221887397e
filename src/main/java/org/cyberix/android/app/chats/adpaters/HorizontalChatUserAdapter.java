/*
 * RecyclerView adapter that shows the avatars of added users, loaded with Glide from the server's
 * avatar path using the auth token. Tapping an avatar removes that user from the list and tells
 * the ChangeMarkUserListener, passing the updated list, the removed user, its position and
 * USER_REMOVED. It then notifies the removal. setUsers swaps in a whole new list and redraws every
 * row.
 */
package org.cyberix.android.app.chats.adpaters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import chat.rocket.common.model.Token;
import chat.rocket.common.model.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.chats.util.StringExtensitionsKt;
import org.cyberix.android.app.chats.util.listeners.ChangeMarkUserListener;
import org.cyberix.android.app.ip_phone.R;

public final class HorizontalChatUserAdapter extends RecyclerView.Adapter<HorizontalChatUserAdapter.VerticalChatUserViewHolder> {
    /**
     * Removals change this list in place, so a caller holding the same list sees the user
     * disappear too.
     */
    private List<User> addedUserList;
    private final ChangeMarkUserListener addUserListener;
    public static final int $stable = 8;
    private final String serverUrl;
    private final Token token;

    /** Entry point used by the shared click listener. */
    public static void handleUserClick(HorizontalChatUserAdapter adapter,
            VerticalChatUserViewHolder holder, View view) {
        onUserClick(adapter, holder, view);
    }

    /** Removes the clicked user and reports the change to the listener. */
    private static final void onUserClick(HorizontalChatUserAdapter adapter, VerticalChatUserViewHolder holder, View view) {
        // A holder without a current adapter position reports NO_POSITION, and the tap is ignored.
        if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The position is read at tap time, not at bind time, so it stays correct after earlier
        // removals have shifted rows.
        User user = adapter.addedUserList.get(holder.getAbsoluteAdapterPosition());
        adapter.addedUserList.remove(adapter.addedUserList.get(holder.getAbsoluteAdapterPosition()));
        // The listener gets the list already without the user, plus the slot the user held.
        // Example: with list [a, b, c], tapping b at 1 leaves [a, c] and reports position 1, which
        // notifyItemRemoved then also receives.
        adapter.addUserListener.onChangingAddedUsersList(adapter.addedUserList, user, holder.getAbsoluteAdapterPosition(), ChangeMarkUserListener.ChangedUserState.USER_REMOVED);
        adapter.notifyItemRemoved(holder.getAbsoluteAdapterPosition());
    }

    public HorizontalChatUserAdapter(List<User> addedUserList, Token token, String serverUrl, ChangeMarkUserListener addUserListener) {
        this.addedUserList = addedUserList;
        this.token = token;
        this.serverUrl = serverUrl;
        this.addUserListener = addUserListener;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void setUsers(List<User> addedUserList) {
        this.addedUserList = addedUserList;
        // A new list may differ at every position, so the whole data set is invalidated instead of
        // single items.
        notifyDataSetChanged();
    }

    public static final class VerticalChatUserViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final ImageView userAvatar;

        public VerticalChatUserViewHolder(View itemView) {
            super(itemView);
            this.userAvatar = (ImageView) itemView.findViewById(R.id.addedUserImage);
        }

        public final ImageView getUserAvatar() {
            return this.userAvatar;
        }
    }

    @Override
    public VerticalChatUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_user_to_room, parent, false);
        return new VerticalChatUserViewHolder(view);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onBindViewHolder(final VerticalChatUserViewHolder holder, int position) {
        View view = holder.itemView;
        // The address is the corrected server URL followed by /avatar/ and the username, so user
        // alice on server S gives S/avatar/alice. The token is passed to getGlideUrl with it.
        // group_icon shows while loading, and disk caching is off, so the avatar is fetched again
        // on each load.
        Glide.with(view.getContext()).load(GlideUtilsKt.getGlideUrl(StringExtensitionsKt.setCorrectedHttpsUrl(this.serverUrl) + "/avatar/" + this.addedUserList.get(holder.getAbsoluteAdapterPosition()).getUsername(), this.token)).placeholder(R.drawable.group_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.getUserAvatar());
        // A new listener is set on every bind. It carries the holder rather than the position, so
        // onUserClick resolves the current slot at tap time.
        view.setOnClickListener(v -> onUserClick(this, holder, v));
    }

    @Override
    public int getItemCount() {
        return this.addedUserList.size();
    }
}
