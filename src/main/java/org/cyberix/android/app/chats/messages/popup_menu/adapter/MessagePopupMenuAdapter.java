/*
 * Shows the rows of the message popup menu, where each Integer in the list is both the row's
 * content and its view type. MessagePopupMenuFactory creates a holder for each type, and each bind
 * hands every listener and the flow template to the holder through IHolderBaseMessagePopup before
 * calling its onBind. The listeners reach holders only during binding, so set them before
 * setMenuItems, or rebind after changing them.
 */
package org.cyberix.android.app.chats.messages.popup_menu.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.chats.messages.popup_menu.factory.MessagePopupMenuFactory;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.CloseMenuListener;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageMenuClickListener;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessagePopup;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.listeners.DownloadFileListener;

/**
 * Class of message menu adapter
 */
public final class MessagePopupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Menu holder items
     */
    private @NonNull List<Integer> menuItems = new ArrayList<Integer>();

    /**
     * Flow scenario message menu listener
     */
    private @Nullable MessagePopupWindowMenuTemplate messagePopupWindowMenuTemplate = null;

    /**
     * Menu list item click listener
     */
    private @Nullable MessageMenuClickListener onMessageMenuClickListener = null;

    /**
     * Menu close listener
     */
    private @Nullable CloseMenuListener onCloseMenuListener = null;

    /**
     * Download listener
     */
    private @Nullable DownloadFileListener downloadFileListener = null;

    /**
     * Message reaction viewers listener
     */
    private @Nullable MessageReactionViewersListener messageReactionViewersListener = null;

    /**
     * Set menu items
     */
    public final void setMenuItems(@NonNull List<Integer> menuItems) {
        // The list is kept by reference, and a full data-set change makes every row rebind with
        // the listeners set at that moment.
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

    /**
     * Menu list item flow scenario pointer
     */
    public final void setMessagePopupWindowMenuTemplate(
            @Nullable MessagePopupWindowMenuTemplate messagePopupWindowMenuTemplate
    ) {
        // A null template clears the field, but holders that already received a template keep it,
        // because binding skips a null template.
        this.messagePopupWindowMenuTemplate = messagePopupWindowMenuTemplate;
    }

    /**
     * Menu list item action listener
     */
    public final void setMessageMenuClickListener(
        @NonNull MessageMenuClickListener onMessageMenuClickListener
    ) {
        this.onMessageMenuClickListener = onMessageMenuClickListener;
    }

    /**
     * Close menu listener
     */
    public final void setOnCloseMessageMenuListener(
        @NonNull CloseMenuListener onCloseMenuListener
    ) {
        this.onCloseMenuListener = onCloseMenuListener;
    }

    /**
     * Attachment download listener
     */
    public final void setDownloadListener(@NonNull DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    /**
     * Set listener on viewers
     */
    public final void setOnMessageReactionViewersListener(
        @Nullable MessageReactionViewersListener messageReactionViewersListener
    ) {
        // Null is accepted here and is passed on to the holder on the next bind.
        this.messageReactionViewersListener = messageReactionViewersListener;
    }

    @Override
    public final int getItemCount() {
        return menuItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own value is the view type, so equal entries share a holder type and can
        // reuse each other's recycled holders.
        return menuItems.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IHolderBaseMessagePopup) holder).setCloseMenuListener(onCloseMenuListener);
        ((IHolderBaseMessagePopup) holder).setMessageMenuClickListener(onMessageMenuClickListener);
        ((IHolderBaseMessagePopup) holder).setOnMessageReactionViewersListener(messageReactionViewersListener);
        // The download listener and the template are passed only when set, while the close, click
        // and viewers listeners are passed even when null.
        if (downloadFileListener != null) {
            ((IHolderBaseMessagePopup) holder).setDownloadListener(downloadFileListener);
        }
        if (messagePopupWindowMenuTemplate != null) {
            ((IHolderBaseMessagePopup) holder).setMessagePopupWindowMenuTemplate(messagePopupWindowMenuTemplate);
        }
        ((IHolderBaseMessagePopup) holder).onBind();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder the factory returns must implement IHolderBaseMessagePopup, because
        // onBindViewHolder casts it without checking.
        return MessagePopupMenuFactory.Companion.getHolder(parent, viewType);
    }
}
