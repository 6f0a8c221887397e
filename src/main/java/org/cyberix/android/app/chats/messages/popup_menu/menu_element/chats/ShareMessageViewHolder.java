/*
 * Menu row that shares the selected message's text through a string extension. The constructor
 * sets the label, icon and default id, and setMenuId can change the id. On click, the text is read
 * through the template, the payload and the entity. Sharing only happens when that text is
 * present. Unlike the edit, reply and forward rows, there is no listener check and no disabled
 * toast.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats;

import android.content.Context;
import android.view.View;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.StringExtensitionsKt;
import org.cyberix.android.app.ip_phone.R;

public final class ShareMessageViewHolder extends BaseMessagePopupHolder {

    public static final int $stable = 8;

    private final String menuText;
    /**
     * Mutable so setMenuId can override the default share item id.
     */
    private int menuId;
    private final int menuImageIcon;

    public ShareMessageViewHolder(View itemView){
        super(itemView);
        String menuText = itemView.getContext().getString(R.string.share);
        this.menuText = menuText;
        this.menuImageIcon = R.drawable.ic_share;
        this.menuId = R.id.share_menu_item;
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

    @Override
    public void onItemClick(){
        MessagePopupWindowMenuTemplate template = getMenuTemplate();
        if(template != null){
            MessagePayload payload = template.getMessagePayload();
            MessageEntity entity = payload != null ? payload.getMessageEntity() : null;
            String text = entity != null ? entity.getMessage() : null;
            // A null template, payload, entity or message text means nothing is shared, and no
            // message is shown to the user.
            if(text != null){
                Context ctx = this.itemView.getContext();
                StringExtensitionsKt.share(text, ctx);
            }
        }
        // Base click handling runs whether or not anything was shared.
        super.onItemClick();
    }
}
