/*
 * Base fragment for screens hosted in MainActivity: it offers helpers that toggle the host's
 * bottom navigation bar and title header, and that move along the navigation graph to a target the
 * subclass supplies. The bottom-bar and header helpers return early when the host is not
 * MainActivity. onAttach and onDetach call the overridable UI-state hooks only while an activity
 * is attached, and onDetach hides the keyboard before its hook.
 */
package org.cyberix.android.app.elph.ui.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.cyberix.android.app.chats.ElphChatClient
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.util.VisibilityUtilKt.getReversedVisibility
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

abstract class BaseElphNavigationFragment : Fragment() {

    /**
     * This throws if the fragment is detached or hosted by another activity, so the helpers below
     * check isMainActivityCurrent before calling it.
     */
    fun requireMainActivity(): MainActivity = activity as MainActivity

    /**
     * Subclasses override this and nextDestinationArg to choose where navigateToNextDestination
     * goes; otherwise the defaults 0 and null are used as they are.
     */
    open val nextDestinationId: Int
        get() = 0
    open val nextDestinationArg: BaseFragmentArg?
        get() = null

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (isMainActivityAvailable().not()) {
            return
        }

        onAttachFragmentUIState()
    }

    open fun onAttachFragmentUIState() {
        if (activity != null && isVisible && isDetached.not()) {
            // nothing
        }
    }

    @CallSuper
    override fun onDetach() {
        // Keyboard hiding and the hook run before super.onDetach, while the activity is still
        // reachable.
        if (isMainActivityAvailable()) {
            view?.hideKeyboard()
            onDetachFragmentUIState()
        }

        super.onDetach()
    }

    open fun onDetachFragmentUIState() {
        if (activity != null && isVisible) {
            // nothing
        }
    }

    /**
     * This only checks that some activity is attached, not that it is MainActivity;
     * isMainActivityCurrent checks that.
     */
    fun isMainActivityAvailable(): Boolean {
        return activity != null
    }

    fun isMainActivityNotAvailable(): Boolean {
        return activity == null
    }

    fun isMainActivityCurrent(): Boolean {
        return (activity is MainActivity)
    }

    fun hideBottomNavigation() {
        if (isMainActivityCurrent().not()) {
            Logger.i(tag, "Current activity is not MainActivity, return")
            return
        }

        if (isMainActivityCurrent() && requireMainActivity().bottomNavigation != null) {
            requireMainActivity().bottomNavigation.visibility = View.GONE
            requireMainActivity().bottomNavigationShadow.visibility = View.GONE
        } else {
            Logger.i(tag, "bottomNavigation is not available, return")
            return
        }
    }

    fun showBottomNavigation() {
        if (isMainActivityCurrent().not()) {
            Logger.i(tag, "Current activity is not MainActivity, return")
            return
        }

        if (requireMainActivity().bottomNavigation != null) {
            requireMainActivity().bottomNavigation.visibility = View.VISIBLE
            requireMainActivity().bottomNavigationShadow.visibility = View.VISIBLE
        } else {
            Logger.i(tag, "bottomNavigation is not available, return")
            return
        }
    }

    /**
     * The avatar and user name get getReversedVisibility of the given value, so they take the
     * opposite state to the title and back arrow. The back arrow forwards to the activity's normal
     * back press.
     */
    fun setTitleWithArrowVisible(visibility: Int) {
        if (isMainActivityCurrent().not()) return

        requireMainActivity().userAvatar.visibility = getReversedVisibility(visibility)
        requireMainActivity().userNameLayout.visibility = getReversedVisibility(visibility)
        requireMainActivity().setChatBackButtonVisibility(visibility) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The !! throws if the host layout has no tvTitle view.
        requireMainActivity().findViewById<TextView>(R.id.tvTitle)!!.apply {
            this.visibility = visibility

            // The groups text is set for VISIBLE and INVISIBLE, and only skipped for GONE.
            if (visibility != View.GONE) {
                text = getString(R.string.groups)
            }
        }
    }

    /**
     * nextDestinationArg is wrapped by createFragmentBundle and sent with nextDestinationId, so a
     * subclass must override both to get a real target.
     */
    fun navigateToNextDestination() {
        findNavController().navigate(
            resId = nextDestinationId,
            args = createFragmentBundle(nextDestinationArg)
        )
    }

    fun navigateToPrevDestination() {
        findNavController().popBackStack()
    }

    /**
     * The !! turns a null client from ChatsModule into an exception.
     */
    fun requireElphChatClient(): ElphChatClient = ChatsModule.provideElphChatClient()!!

}
