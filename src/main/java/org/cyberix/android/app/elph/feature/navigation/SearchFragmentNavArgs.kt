/*
 * Carries the same two flags as the departments args, but as its own class with its own bundle
 * name.
 */
package org.cyberix.android.app.elph.feature.navigation

import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg

data class SearchFragmentNavArgs(
    val isTransfer: Boolean,
    val isConference: Boolean,
) : BaseFragmentArg(), java.io.Serializable {
    override fun getBundleName(): String = SearchFragmentNavArgs::class.simpleName!!
}
