/*
 * Carries just the transfer and conference flags as one serializable argument; both must be given.
 */
package org.cyberix.android.app.elph.feature.navigation

import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg

data class DepartmentsFragmentNavArgs(
    val isTransfer: Boolean,
    val isConference: Boolean,
) : BaseFragmentArg(), java.io.Serializable {
    override fun getBundleName(): String = DepartmentsFragmentNavArgs::class.simpleName!!
}
