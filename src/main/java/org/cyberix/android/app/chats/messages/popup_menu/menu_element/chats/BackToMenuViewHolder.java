/*
 * Menu row that takes the user back from a submenu to the main message menu. The constructor fixes
 * the label from a string resource and the back icon, and sets the back item id as the default id.
 * The getters report these values to the base holder. A click goes to the menu click listener that
 * the base class supplies.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.chats;

import android.view.View;

import org.cyberix.android.app.chats.messages.popup_menu.base.BaseMessagePopupHolder;
import org.cyberix.android.app.chats.messages.popup_menu.listeners.MessageMenuClickListener;
import org.cyberix.android.app.ip_phone.R;

public final class BackToMenuViewHolder extends BaseMessagePopupHolder {

    public static final int $stable = 8;

    private final String menuText;
    /**
     * Not final, because setMenuId can replace the default id after construction.
     */
    private int menuId;
    private final int menuImageIcon;

    public BackToMenuViewHolder(View itemView){
        super(itemView);
        String menuText = itemView.getContext().getString(R.string.back);
        this.menuText = menuText;
        this.menuImageIcon = R.drawable.ic_message_menu_back;
        this.menuId = R.id.back_menu_item;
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
    public void onItemClick() {
        MessageMenuClickListener listener = getOnMessageMenuClickListener();
        // With no listener attached the click does nothing. This row does not call
        // super.onItemClick, unlike the action rows.
        if(listener != null){
            listener.backToMenu();
        }
    }

    @Override
    public void setMenuId(int menuId){
        this.menuId = menuId;
    }
}
