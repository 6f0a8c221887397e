/*
 * Adapter of popup menu rows. setMenuItems swaps in the menu items and a list of actions that
 * pairs with them by index, then redraws all rows. Each row shows its item's icon and title, and a
 * tap runs the action at its own index.
 */
package org.cyberix.android.app.chats.adpaters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.ip_phone.R

/**
 * Rows of a popup menu: icon and title of each menu item; a tap runs the action of the same index.
 */
class PopupMenuAdapter : RecyclerView.Adapter<PopupMenuAdapter.Holder>() {
    private var items: List<MenuItem> = emptyList()
    private var actions: List<() -> Unit> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.ic_menu)
        val text: TextView = ViewCompat.requireViewById(view, R.id.menu_text)
    }

    /**
     * The row count follows items alone, so actions may be shorter or longer than items.
     */
    fun setMenuItems(items: List<MenuItem>, actions: List<() -> Unit>) {
        this.items = items
        this.actions = actions
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_popup_menu, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.icon.setImageDrawable(items[position].icon)
        holder.text.text = items[position].title
        // getOrNull makes a tap on a row without an action do nothing. For example, three items
        // with two actions leave the third row inert.
        holder.itemView.setOnClickListener { actions.getOrNull(position)?.invoke() }
    }
}
