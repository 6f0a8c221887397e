package org.cyberix.android.app.chats.messages.view_holder.interfaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageMenuClickListener;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageReactionViewersListener;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService;
import org.cyberix.android.app.chats.util.listeners.DownloadFileListener;

/**
 * Popup contract for a single message. It adds title and open callbacks, download, menu-click,
 * template and reaction-viewer hooks, and a skeleton step on top of the bind, click and close
 * lifecycle of IHolderBasePopup.
 */
public interface IHolderBaseMessagePopup extends IHolderBasePopup {

    /**
     * Syntax: void getLoadingService
     * Description: Sets listeners for the message popup menu
     *
     * @param menuTitle          menu button title
     * @param onOpenMenuListener Triggered when the message popup menu opens
     */
    void getLoadingService(String menuTitle, Function1<? super FileLoadingService, Unit> onOpenMenuListener);

    /**
     * Syntax: void setDownloadListener
     * Description: Installs a listener to send file download requests
     *
     * @param downloadFileListener responsible for sending file download requests
     */
    void setDownloadListener(DownloadFileListener downloadFileListener);

    /**
     * Syntax: void setMessageMenuClickListener
     * Description: Sets listeners for the message popup menu
     *
     * @param messageMenuClickListener listeners for a message popup menu
     */
    void setMessageMenuClickListener(MessageMenuClickListener messageMenuClickListener);

    /**
     * Syntax: void setMessagePopupWindowMenuTemplate
     * Description: A method used to set templates for popup menus
     *
     * @param messagePopupWindowMenuTemplate contains menu items for the MessageMenuAdapter
     */
    void setMessagePopupWindowMenuTemplate(MessagePopupWindowMenuTemplate messagePopupWindowMenuTemplate);

    /**
     * Syntax: void setOnMessageReactionViewersListener
     * Description: Sets listeners for showing reaction viewers
     *
     * @param messageReactionViewersListener listeners for showing reaction viewers
     */
    void setOnMessageReactionViewersListener(MessageReactionViewersListener messageReactionViewersListener);

    /**
     * Syntax: void setSkeletonIfNeeded
     * Description: Set the data skeleton if necessary
     */
    void setSkeletonIfNeeded();

}
