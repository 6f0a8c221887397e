package org.cyberix.android.app.chats.adpaters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.chats.adpaters.attachments.RoomItem
import org.cyberix.android.app.chats.adpaters.view_holder.ChatRoomViewHolder
import org.cyberix.android.app.chats.util.listeners.RoomClickListener
import org.cyberix.android.app.ip_phone.R

class SearchRoomAdapter(
    private var roomItems: List<RoomItem>,
    private var userId: String,
    private val onRoomClickListener: RoomClickListener,
) : RecyclerView.Adapter<ChatRoomViewHolder>() {

    // Возвращает количество элементов в списке roomItems
    override fun getItemCount(): Int = roomItems.size

    // Обновляет список roomItems и уведомляет об этом адаптер
    @SuppressLint("NotifyDataSetChanged")
    fun setRoomItems(roomItems: List<RoomItem>) {
        // The reference is replaced, not copied, and every row is rebound because no diff is
        // computed.
        this.roomItems = roomItems
        notifyDataSetChanged()
    }

    // Связывает данные элемента списка с ViewHolder и устанавливает прослушиватель кликов
    override fun onBindViewHolder(holder: ChatRoomViewHolder, position: Int) {
        holder.onBind(roomItems[position], onRoomClickListener = onRoomClickListener)
        // The click listener is set on each bind because a holder may be reused for another room.
        // userId is passed only to the click handler.
        holder.itemView.setOnClickListener {
            holder.onClick(roomItems[position], holder.itemView, userId, onRoomClickListener)
        }
    }

    // Создает новый ViewHolder для размещения элемента списка
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.roomchat_item, parent, false)
        return ChatRoomViewHolder(view)
    }
}
