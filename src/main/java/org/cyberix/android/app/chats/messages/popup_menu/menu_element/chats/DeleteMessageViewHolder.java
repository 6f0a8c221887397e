/*
 * Menu row that asks a delete listener held by the menu template to remove the selected message.
 * The constructor sets the label, icon and default id. On click, if a template exists and has a
 * delete listener, the row passes the message id as a string together with the template's holder.
 * Otherwise it shows a toast saying deletion is disabled. Base click handling follows in both
 * cases.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats;

import android.content.Context;
import android.view.View;

import org.cyberix.android.app.chats.db.model.MessageEntity;
import org.cyberix.android.app.chats.messages.payloads.MessagePayload;
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder;
import org.cyberix.android.app.chats.messages.util.DeleteMessageListener;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.MessagePopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class DeleteMessageViewHolder extends BaseMessagePopupHolder {

    public static final int $stable = 8;

    private final String menuText;
    /**
     * Mutable so setMenuId can override the default delete item id.
     */
    private int menuId;
    private final int menuImageIcon;

    public DeleteMessageViewHolder(View itemView){
        super(itemView);
        String menuText = itemView.getContext().getString(R.string.remove);
        this.menuText = menuText;
        this.menuImageIcon = R.drawable.ic_content_delete;
        this.menuId = R.id.delete_menu_item;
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

    private void deleteMessage(){
        // A missing template and a template without a delete listener both lead to the disabled
        // toast, so leaving the listener unset is how deletion is turned off.
        if(getMenuTemplate() != null ? getMenuTemplate().getDeleteUserMessageListener() != null : false){
            if(getMenuTemplate() != null){
                DeleteMessageListener listener = getMenuTemplate().getDeleteUserMessageListener();
                if(listener != null){
                    MessagePopupWindowMenuTemplate template = getMenuTemplate();
                    MessagePayload payload = template != null ? template.getMessagePayload() : null;
                    MessageEntity entity = payload != null ? payload.getMessageEntity() : null;
                    // String.valueOf converts the entity id into the String form that
                    // onDeleteMessage takes.
                    String idMessage = String.valueOf(entity != null ? entity.getId() : null);
                    // The template's holder is passed along with the id and is read from the same
                    // template.
                    listener.onDeleteMessage(idMessage, (getMenuTemplate() != null ? getMenuTemplate().getHolder() : null));
                }
            }
        }else{

            Context ctx = this.itemView.getContext();
            ContextExtensitionsKt.toast(ctx, R.string.deleted_messages_dissabled);
        }
    }

    @Override
    public void onItemClick(){
        // The delete request or the toast comes before the base click handling.
        deleteMessage();
        super.onItemClick();
    }
}
