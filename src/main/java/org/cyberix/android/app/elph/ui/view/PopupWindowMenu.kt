/*
 * A popup menu window that takes a content view, remembers the screen rotation it was last given,
 * and opens next to an anchor view at a position computed from that rotation. setupMenu must run
 * before showMenu or updateForCall, because both rely on contentView. rotate closes any open popup
 * so that the next show uses the new rotation's coordinates.
 */
package org.cyberix.android.app.elph.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import org.cyberix.android.app.ip_phone.R

class PopupWindowMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PopupWindow(context, attrs) {
    private val TAG = PopupWindowMenu::class.java.simpleName
    private var orientation: Int = 0

    fun rotate(orientation: Int) {
        if (isShowing) {
            dismiss()
        }
        this.orientation = orientation
    }

    fun setupMenu(view: View) {
        contentView = view
        // set height depends on the content
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // set width depends on the content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // make outside touch works
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(view.context.resources.getColor(R.color.colorTransparent)))
    }

    fun showMenu(parent: View) {
        val location = IntArray(2)
        parent.getLocationInWindow(location)
        var x = 0
        var y = 0
        // Offsets start from the anchor's position in its window. For example, in ROTATION_0 an
        // anchor at (100, 200) with height 48 puts the popup at (100, 248). Any rotation value
        // other than these four leaves x and y at 0, the window's top-left corner.
        when (orientation) {
            Surface.ROTATION_0 -> { // if orientation is portrait
                x = location[0]
                y = location[1] + parent.height
            }
            Surface.ROTATION_90 -> { // if orientation is landscape
                x = location[0]
                y = location[1] + parent.width
            }
            Surface.ROTATION_180 -> { // if orientation is reverse portrait
                x = location[0] - parent.width
                y = location[1] + parent.height
            }
            Surface.ROTATION_270 -> { // if orientation is reverse landscape
                x = location[0] - parent.height
                y = location[1] + parent.width
            }
        }

        this.showAtLocation(parent, Gravity.NO_GRAVITY, x, y)
    }

    fun updateForCall(isAudioCall: Boolean) {
        // Both views must exist in the content set by setupMenu, or the !! throws. Exactly one of
        // the two is shown.
        val makeAudioCall = contentView.findViewById<LinearLayout>(R.id.make_audio_call_more)!!
        val makeVideoCall = contentView.findViewById<LinearLayout>(R.id.make_video_call_more)!!
        if (isAudioCall) {
            makeAudioCall.visibility = View.VISIBLE
            makeVideoCall.visibility = View.GONE
        } else {
            makeAudioCall.visibility = View.GONE
            makeVideoCall.visibility = View.VISIBLE
        }
    }
}
