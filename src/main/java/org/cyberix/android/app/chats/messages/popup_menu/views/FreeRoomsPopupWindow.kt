/*
 * Shows a simple popup that holds one vertical list, built from the same empty popup layout as the
 * message popup. The constructor sets wrap-content size, focus and outside touches, closes the
 * popup on a tap on its content, and shows the list only when an adapter is given. Both dropdown
 * overrides first give a short vibration when the application returns a vibrator, then hand off to
 * the framework.
 */
package org.cyberix.android.app.chats.messages.popup_menu.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.cyberix.android.app.chats.util.justVibrateABit
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.ip_phone.databinding.EmptyPopupBinding

class FreeRoomsPopupWindow(
    context: Context,
    adapter: RecyclerView.Adapter<*>? = null,
) : PopupWindow() {

    private val binding = EmptyPopupBinding.inflate(LayoutInflater.from(context))

    init {
        initPopupWindowAttributes()
        initRecyclerView(adapter, context)
    }

    private fun initPopupWindowAttributes() {
        contentView = binding.root
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = 5.0f
        isOutsideTouchable = true
        isFocusable = true

        binding.root.setOnClickListener {
            dismiss()
        }
    }

    private fun initRecyclerView(adapter: RecyclerView.Adapter<*>?, context: Context) {
        // With a null adapter the list keeps the visibility the layout defines, so the popup may
        // show only its empty root.
        adapter?.let {
            binding.popupRecycler.apply {
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(context)
                setAdapter(adapter)
            }
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        val vibrator = ApplicationIpPhone.getVibrator()
        vibrator?.justVibrateABit()
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?) {
        val vibrator = ApplicationIpPhone.getVibrator()
        vibrator?.justVibrateABit()
        // Goes directly to the framework's four-argument form with zero offsets and TOP|START
        // gravity, rather than through the overridden three-argument version.
        super.showAsDropDown(anchor, 0, 0, Gravity.TOP or Gravity.START)
    }
}
