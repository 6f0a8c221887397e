/*
 * Builds a popup whose content is the inflated empty-popup layout and, when given a RecyclerView
 * adapter, shows that adapter's items as a vertical list inside it. The popup sizes itself to its
 * content.
 */
package org.cyberix.android.app.chats.util.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.cyberix.android.app.ip_phone.databinding.EmptyPopupBinding

class FreePopupWindow(
    context: Context,
    adapter: RecyclerView.Adapter<*>? = null,
    view: ComposeView? = null
) : PopupWindow() {
    private val binding = EmptyPopupBinding.inflate(
        LayoutInflater.from(context)
    )

    private val recyclerView: RecyclerView = binding.popupRecycler

    init {
        contentView = binding.root
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        elevation = 5f
        // Because the popup is both focusable and outside-touchable, a touch outside it dismisses
        // it and key events go to the popup while it is open.
        isOutsideTouchable = true
        isFocusable = true
        this.isOutsideTouchable = true
        // Without an adapter, the list stays at whatever visibility the layout gives it.
        if (adapter != null) {
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
        }
        if (view != null) {
            view.visibility = View.VISIBLE
        }
    }

}
