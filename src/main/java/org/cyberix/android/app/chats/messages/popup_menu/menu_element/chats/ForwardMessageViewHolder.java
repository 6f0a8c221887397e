/*
 * Menu row that passes the selected message entity to the template's forward listener. The
 * constructor sets the label, icon and default id, and setMenuId can change the id afterwards.
 * When clicked, it checks for a template with a forward listener. If one exists, it takes the
 * entity from the payload and calls forwardMessage. If not, it shows a forwarding-disabled toast.
 * Either way the base class then handles the click.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.chats.util.listeners.ForwardMessageListener;
import org.cyberix.android.app.ip_phone.R;

public final class ForwardMessageViewHolder extends BaseMessagePopupHolder {

    public static final int $stable = 8;

    private final String menuText;
    /**
     * Mutable so setMenuId can override the default forward item id.
     */
    private int menuId;
    private final int menuImageIcon;

    public ForwardMessageViewHolder(View itemView){
        super(itemView);
        String menuText = itemView.getContext().getString(R.string.forward);
        this.menuText = menuText;
        this.menuImageIcon = R.drawable.ic_forward;
        this.menuId = R.id.forward_menu_item;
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

    private void forwardMessage(){
        // This one check picks the branch: with no template, or with no forward listener on it,
        // only the disabled toast appears.
        if(getMenuTemplate() != null ? getMenuTemplate().getForwardMessageListener() != null : false){
            if(getMenuTemplate() != null){
                ForwardMessageListener listener = getMenuTemplate().getForwardMessageListener();
                if(listener != null){
                    MessagePopupWindowMenuTemplate template = getMenuTemplate();
                    MessagePayload payload = template != null ? template.getMessagePayload() : null;
                    MessageEntity entity = payload != null ? payload.getMessageEntity() : null;
                    // Throws when the template's payload or entity is null, so forwarding needs
                    // both set whenever a forward listener is present.
                    Intrinsics.checkNotNull(entity);
                    listener.forwardMessage(entity);
                }
            }
        }else{

            Context ctx = this.itemView.getContext();
            ContextExtensitionsKt.toast(ctx, R.string.forwarding_message_disabled);
        }
    }

    @Override
    public void onItemClick(){
        // Forwarding or the toast happens before base click handling.
        forwardMessage();
        super.onItemClick();
    }
}
