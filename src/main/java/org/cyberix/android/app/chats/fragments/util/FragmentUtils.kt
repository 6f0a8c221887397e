/*
 * Wraps a serializable fragment argument in a Bundle under the argument's own bundleName key, and
 * swaps the destination fragment into an activity container through the support FragmentManager.
 * Every transaction is added to the back stack with the destination's simple class name as both
 * its tag and its entry name. The first Fragment overload picks the container by host activity
 * type and stops when none matches. The other two always use R.id.container. One overload first
 * pops a named back-stack entry.
 */
package org.cyberix.android.app.chats.fragments.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger

/**
 * A null arg yields an empty Bundle rather than null, so callers can always assign the result as
 * arguments.
 */
fun createFragmentBundle(arg: BaseFragmentArg?): Bundle {
    val bundle = Bundle()

    arg?.let {
        bundle.putSerializable(it.bundleName, arg)
    }

    return bundle
}

// Контейнер выбирается по типу активити.
// ContactsActivity - активити журнала вызовов
fun Fragment.navigateToNewFragment(destinationFragment: Fragment, arg: BaseFragmentArg? = null) {
    // Any other host, or a fragment not yet attached (activity is null), maps to 0, which is used
    // as the "no container" sentinel.
    val containerId = when (activity) {
        is MainActivity -> R.id.container
        is ContactsActivity -> R.id.journal_container
        else -> 0
    }
    // Returning here skips the transaction entirely, and the destination's arguments are also left
    // unset.
    if (containerId == 0) {
        Logger.e("ExtensionFragment", "container id is 0")
        return
    }
    val manager = requireActivity().supportFragmentManager

    arg?.let {
        val bundle = Bundle()
        bundle.putSerializable(it.bundleName, it)
        destinationFragment.arguments = bundle
    }

    // Clears the click handler the current screen may have set on the chat toolbar, so it does not
    // stay active over the new fragment.
    if (activity is MainActivity) {
        (requireActivity() as MainActivity).chatToolbar.setOnClickListener(null)
    }
    // Because the entry name is the class simple name, a later call can pass that name as
    // fragmentToRemove.
    manager.beginTransaction()
        .replace(
            containerId,
            destinationFragment,
            destinationFragment.javaClass.simpleName
        )
        .addToBackStack(destinationFragment.javaClass.simpleName)
        .commit()
}

// Перед переходом из стека убирается fragmentToRemove вместе со всем, что над ним
fun Fragment.navigateToNewFragment(destinationFragment: Fragment, fragmentToRemove: String, arg: BaseFragmentArg? = null) {
    val manager = requireActivity().supportFragmentManager

    arg?.let {
        val bundle = Bundle()
        bundle.putSerializable(it.bundleName, it)
        destinationFragment.arguments = bundle
    }

    // The pop is queued before the commit, so it runs first; the named entry and all above it are
    // removed, and an unknown name pops nothing.
    manager.popBackStack(fragmentToRemove, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    manager.beginTransaction()
        .replace(
            R.id.container,
            destinationFragment,
            destinationFragment.javaClass.simpleName
        ).addToBackStack(destinationFragment.javaClass.simpleName)
        .commit()
}
// Переход с помощью бандла
fun FragmentActivity.navigateToNewFragment(destinationFragment: Fragment, arg: BaseFragmentArg) {
    // arg is non-null here, so the destination always receives a Bundle.
    val manager = supportFragmentManager

    val bundle = Bundle()
    bundle.putSerializable(arg.bundleName, arg)
    destinationFragment.arguments = bundle

    manager.beginTransaction()
        .replace(
            R.id.container,
            destinationFragment,
            destinationFragment.javaClass.simpleName
        ).addToBackStack(destinationFragment.javaClass.simpleName)
        .commit()
}
