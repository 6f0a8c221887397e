/*
 * Base class for full-screen dialog fragments hosted in MainActivity. onCreate sets the dialog
 * style and onCreateDialog removes the title bar. onStart then stretches the window to match its
 * parent over a transparent background. onViewCreated registers a back-press callback, bound to
 * the view lifecycle, that pops this fragment's child back stack. Subclasses can hide the
 * activity's bottom navigation through requireMainActivity.
 */
package org.cyberix.android.app.chats.util.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R

abstract class BaseFileDialogFragment : DialogFragment(){

    /**
     * Enabled from creation; each back press it handles pops one entry from the child fragment
     * back stack.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            childFragmentManager.popBackStack()
        }
    }

    fun disableBottomNavigation() {
        requireMainActivity().bottomNavigation?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // requestFeature has to run before the dialog's content is set, which is why it runs
            // here right after the dialog is built.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // Sizing runs in onStart because the dialog window exists by then; the transparent
            // background lets the fragment layout draw its own backdrop.
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            // Binding to viewLifecycleOwner removes the callback when the view is destroyed, so it
            // never outlives this fragment's view.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    fun requireMainActivity(): MainActivity {
        // The fragment must be attached to a MainActivity: a different host throws
        // ClassCastException, and a detached fragment fails the cast on null.
        return activity as MainActivity
    }
}
