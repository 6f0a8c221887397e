/*
 * Holds one row of a message's context menu, adding the listeners and template a message menu
 * needs, and shows a skeleton placeholder while the row text is empty. The interface setters and
 * the final setters write the same fields, so either path configures the row the same way. The
 * getters let subclasses read those fields when they act on a click. getLoadingService gives the
 * caller a FileLoadingService only through a callback, once the shared connection reports it is
 * connected. setSkeletonIfNeeded reads the current text, so it should run after the text has been
 * set.
 */
package org.cyberix.android.app.chats.messages.popup_menu.base;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageMenuClickListener;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener;
import org.cyberix.android.app.chats.messages.view_holder.interfaces.IHolderBaseMessagePopup;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService;
import org.cyberix.android.app.chats.util.downloadService.abstr.FilesServiceConnectSubscriber;
import org.cyberix.android.app.chats.util.listeners.DownloadFileListener;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.ItemContextMenuBinding;

// Базовый класс для окошка, где отображается меню с выбором действий для сообщения
public abstract class BaseMessagePopupHolder extends BasePopupHolder implements IHolderBaseMessagePopup {

    /**
     * Bound to the same itemView as the superclass's private binding, so both refer to the same
     * child views, and background changes made here show in the row that onBind fills.
     */
    private ItemContextMenuBinding binding;

    private DownloadFileListener downloadFileListener;
    private MessageReactionViewersListener messageReactionViewersListener;
    private MessageMenuClickListener onMessageMenuClickListener;
    private MessagePopupWindowMenuTemplate menuTemplate;

    /**
     * Captured in the constructor, before any skeleton is applied, so setSkeletonIfNeeded can put
     * the original background back once text appears.
     */
    private final Drawable defaultBackground;

    public BaseMessagePopupHolder(@NonNull View itemView) {
        super(itemView);
        binding = ItemContextMenuBinding.bind(itemView);
        defaultBackground = binding.menuText.getBackground();
    }

    public final DownloadFileListener getDownloadFileListener() {
        return downloadFileListener;
    }

    @Override
    public void getLoadingService(@NonNull String tag, @NonNull Function1<? super FileLoadingService, Unit> downloaderReady) {
        // Registers a subscriber under the given tag with the shared connection. The service
        // reaches the caller only from onConnected, never as this method's return value.
        FileLoadingService.Companion.getConnection().addSubscriber(new FilesServiceConnectSubscriber(tag) {
            @Override
            public void onConnected(@NonNull FileLoadingService fileLoadingService) {
                downloaderReady.invoke(fileLoadingService);
            }
        });
    }

    public final MessagePopupWindowMenuTemplate getMenuTemplate() {
        return menuTemplate;
    }

    public final MessageReactionViewersListener getMessageReactionViewersListener() {
        return messageReactionViewersListener;
    }

    public final MessageMenuClickListener getOnMessageMenuClickListener() {
        return onMessageMenuClickListener;
    }

    public final void setDownloadFileListener(DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    /**
     * Writes the same field as setDownloadFileListener. The only difference is that this version
     * declares its argument non-null.
     */
    @Override
    public void setDownloadListener(@NonNull DownloadFileListener downloadFileListener) {
        this.downloadFileListener = downloadFileListener;
    }

    public final void setMenuTemplate(MessagePopupWindowMenuTemplate menuTemplate) {
        this.menuTemplate = menuTemplate;
    }

    /**
     * Writes the same field as setOnMessageMenuClickListener.
     */
    @Override
    public void setMessageMenuClickListener(MessageMenuClickListener onMessageMenuClickListener) {
        this.onMessageMenuClickListener = onMessageMenuClickListener;
    }

    /**
     * Writes the same field as setMenuTemplate, but requires a non-null template.
     */
    @Override
    public void setMessagePopupWindowMenuTemplate(@NonNull MessagePopupWindowMenuTemplate messagePopupWindowMenuTemplate) {
        this.menuTemplate = messagePopupWindowMenuTemplate;
    }

    public final void setMessageReactionViewersListener(MessageReactionViewersListener messageReactionViewersListener) {
        this.messageReactionViewersListener = messageReactionViewersListener;
    }

    public final void setOnMessageMenuClickListener(MessageMenuClickListener onMessageMenuClickListener) {
        this.onMessageMenuClickListener = onMessageMenuClickListener;
    }

    /**
     * Writes the same field as setMessageReactionViewersListener.
     */
    @Override
    public void setOnMessageReactionViewersListener(MessageReactionViewersListener messageReactionViewersListener) {
        this.messageReactionViewersListener = messageReactionViewersListener;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void setSkeletonIfNeeded() {
        // Text of length 0 gets the skeleton drawable as a loading placeholder, and any non-empty
        // text restores the captured background. For example, "" shows the skeleton, while "Copy"
        // shows defaultBackground.
        binding.menuText.setBackground(binding.menuText.getText().length() == 0
                ? itemView.getContext().getDrawable(R.drawable.skeleton)
                : defaultBackground
        );
    }
}
