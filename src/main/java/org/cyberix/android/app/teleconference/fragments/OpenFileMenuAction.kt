/*
 * Wraps the fragment's openFileMenu as a no-argument function value.
 */
package org.cyberix.android.app.teleconference.fragments

internal class OpenFileMenuAction(
    private val fragment: ChatBottomSheetFragment
) : Function0<Unit> {

    override fun invoke() = fragment.openFileMenu()
}
