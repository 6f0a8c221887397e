/*
 * Popup-menu row that pins or unpins a room depending on the room's current state. onBind reads
 * the room item from the template held by the base holder and decides from its sequence whether
 * the room is pinned. It then sets the label, icon and content description to match. onItemClick
 * calls unpinRoom or pinRoom on the template's PinRoomListener with the room's id. Only onBind
 * sets the pinned flag, so a bind must come before a click for the click to take the right branch.
 */
package org.cyberix.android.app.chats.messages.popup_menu.menu_element.rooms;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.cyberix.android.app.chats.adpaters.attachments.RoomItem;
import org.cyberix.android.app.chats.messages.popup_menu.base.BaseRoomPopupHolder;
import org.cyberix.android.app.chats.messages.util.PinRoomListener;
import org.cyberix.android.app.chats.util.RoomPopupWindowMenuTemplate;
import org.cyberix.android.app.ip_phone.R;

public final class PinRoomViewHolder extends BaseRoomPopupHolder {
    public static final int $stable = 8;
    private String menuContentDescription;
    private int menuId;
    private int menuImageIcon;
    private String menuText;
    /**
     * Written in onBind and read in onItemClick. It stays false until the first bind, so a click
     * before any bind takes the pin branch.
     */
    private boolean isPinnedRoom;

    /**
     * Starts in the unpinned state with an empty content description. onBind overwrites the label,
     * icon and description to match the room.
     */
    public PinRoomViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        String pinText = view.getContext().getString(R.string.pin);
        Intrinsics.checkNotNullExpressionValue(pinText, "getString(...)");

        this.menuText = pinText;
        this.menuImageIcon = R.drawable.ic_menu_pin;
        this.menuId = R.id.pin_menu_item;
        this.menuContentDescription = "";
    }

    /**
     * Has no effect when the template or its pin listener is null.
     */
    private final void pinRoom(final String roomId) {
        RoomPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        if (menuTemplate != null) {
            PinRoomListener pinRoomListener = menuTemplate.getPinRoomListener();
            if (pinRoomListener != null) {
                pinRoomListener.pinRoom(roomId);
            }
        }
    }

    /**
     * Handles null the same way as pinRoom, but asks the listener to unpin.
     */
    private final void unpinRoom(final String roomId) {
        RoomPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        if (menuTemplate != null) {
            PinRoomListener pinRoomListener = menuTemplate.getPinRoomListener();
            if (pinRoomListener != null) {
                pinRoomListener.unpinRoom(roomId);
            }
        }
    }

    @Override
    public String getMenuContentDescription() {
        return this.menuContentDescription;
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
    public void onBind() {
        RoomItem roomItem;
        Long sequence;
        RoomPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        if (menuTemplate != null && (roomItem = menuTemplate.getRoomItem()) != null) {
            sequence = roomItem.getSequence();
        } else {
            sequence = null;
        }

        // A missing template or room item leaves sequence null, and this check then throws instead
        // of completing the bind.
        Intrinsics.checkNotNull(sequence);
        // Any sequence above -1 counts as pinned. For example, 0 or 5 gives pinned, and -1 gives
        // unpinned.
        this.isPinnedRoom = sequence.longValue() > -1;

        if (this.isPinnedRoom) {
            String unpinText = this.itemView.getContext().getString(R.string.unpin);
            Intrinsics.checkNotNullExpressionValue(unpinText, "getString(...)");

            setMenuText(unpinText);
            setMenuImageIcon(R.drawable.ic_menu_unpin);
            setMenuContentDescription(this.itemView.getContext().getString(R.string.pinned_popup_content_description));
        } else {
            String pinText = this.itemView.getContext().getString(R.string.pin);
            Intrinsics.checkNotNullExpressionValue(pinText, "getString(...)");

            setMenuText(pinText);
            setMenuImageIcon(R.drawable.ic_menu_pin);
            setMenuContentDescription(this.itemView.getContext().getString(R.string.unpinned_popup_content_description));
        }

        // The label, icon and description are replaced before super.onBind() runs. The getters
        // therefore already return the chosen state when the base bind starts.
        super.onBind();
    }

    @Override
    public void onItemClick() {
        RoomItem roomItem;
        String id;
        RoomPopupWindowMenuTemplate menuTemplate = getMenuTemplate();
        if (menuTemplate != null && (roomItem = menuTemplate.getRoomItem()) != null) {
            id = roomItem.getId();
        } else {
            id = null;
        }
        // String.valueOf turns a null id into the text "null". The listener receives that text
        // when the template or room item is missing at click time.
        String roomId = String.valueOf(id);

        // The branch follows the state recorded by the last onBind, not the room item as it is at
        // click time.
        if (this.isPinnedRoom) {
            unpinRoom(roomId);
        } else {
            pinRoom(roomId);
        }

        super.onItemClick();
    }

    @Override
    public void setMenuContentDescription(String menuContentDescription) {
        this.menuContentDescription = menuContentDescription;
    }

    @Override
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuImageIcon(int menuImageIcon) {
        this.menuImageIcon = menuImageIcon;
    }

    public void setMenuText(String menuText) {
        Intrinsics.checkNotNullParameter(menuText, "<set-?>");
        this.menuText = menuText;
    }
}
