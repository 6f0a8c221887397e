/*
 * Inflates the shared context-menu row layout and picks which participant-menu holder wraps it,
 * based on an integer menu type. Access goes through a single eagerly created instance.
 */
package org.cyberix.android.app.chats.messages.popup_menu.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.cyberix.android.app.chats.messages.popup_menu.menu_element.room_info.ChangeRoleViewHolder;
import org.cyberix.android.app.chats.messages.popup_menu.menu_element.room_info.DeleteFromRoomViewHolder;
import org.cyberix.android.app.ip_phone.R;

// Фабрика для получения пунктов меню для операций с участниками комнаты
public final class ChatRoomInfoMenuFactory {

    public static final ChatRoomInfoMenuFactory INSTANCE = new ChatRoomInfoMenuFactory();

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private ChatRoomInfoMenuFactory() {}

    public final RecyclerView.ViewHolder getHolder(@NonNull ViewGroup parent, int menuType) {

        // The parent is passed so the layout params from the layout file apply to the row.
        // attachToRoot is false because RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_context_menu,
                parent,
                false
        );

        // Only type 0 yields ChangeRoleViewHolder. Every other value falls to the default and
        // yields DeleteFromRoomViewHolder, including unknown or negative types; for example, 1 and
        // 7 both give DeleteFromRoomViewHolder.
        switch (menuType) {
            case 0:
                return new ChangeRoleViewHolder(itemView);
            default:
                return new DeleteFromRoomViewHolder(itemView);
        }
    }
}
