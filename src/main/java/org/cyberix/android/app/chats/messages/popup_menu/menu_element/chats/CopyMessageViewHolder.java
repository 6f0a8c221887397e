/*
 * Menu row that copies the selected message's text to the system clipboard. The constructor sets
 * the label, icon and default id from resources, and setMenuId can change the id later. On click
 * it reads the text through the template, the payload and the entity, and any of these may be
 * null. It puts that text on the clipboard as a plain-text clip and shows a confirmation toast.
 * Base click handling runs after that.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class CopyMessageViewHolder extends BaseMessagePopupHolder {

    public static final int $stable = 8;

    private final String menuText;
    private final int menuImageIcon;
    /**
     * Mutable so setMenuId can replace the default copy item id.
     */
    private int menuId;


    public CopyMessageViewHolder(View itemView){
        super(itemView);
        String menuText = itemView.getContext().getString(R.string.copy);
        this.menuText = menuText;
        this.menuImageIcon = R.drawable.ic_content_copy;
        this.menuId = R.id.copy_menu_item;
    }

    @Override
    public int getMenuId() {
        return this.menuId;
    }

    @Override
    public int getMenuImageIcon() {
        return this.menuImageIcon;
    }

    @Override
    public String getMenuText() {
        return this.menuText;
    }

    @Override
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    private void copyTextToClipboardFromTextMessage(){
        Context ctx = this.itemView.getContext();
        // The ContextCompat lookup can return null, so the clip is only set when a clipboard
        // manager was found.
        ClipboardManager clipboard = (ClipboardManager) ContextCompat.getSystemService(ctx, ClipboardManager.class);
        MessagePopupWindowMenuTemplate template = getMenuTemplate();
        MessagePayload payload = template != null ? template.getMessagePayload() : null;
        MessageEntity entity = payload != null ? payload.getMessageEntity() : null;
        // "label" is only the clip's description. The content is the message text, or null when
        // the template, payload or entity is absent.
        ClipData clip = ClipData.newPlainText("label", entity != null ? entity.getMessage() : null);
        if(clipboard != null){
            clipboard.setPrimaryClip(clip);
        }
        Context ctxT = this.itemView.getContext();
        ContextExtensitionsKt.toast(ctxT, R.string.copied_to_clipboard);
    }

    @Override
    public void onItemClick(){
        // Copying happens first, so the clipboard and toast are done before the base class handles
        // the click.
        copyTextToClipboardFromTextMessage();
        super.onItemClick();
    }
}
