package org.cyberix.android.app.chats.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The floating action button of the room lists; it slides and fades with the list's scrolling. */
class ExtendableFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FloatingActionButton(context, attrs) {

    /** Cancels a running animation and returns a new one for this button. */
    fun startAnimate(): ViewPropertyAnimator? = animate().also { it.cancel() }
}
