/*
 * Passes the chosen department plus transfer and conference flags as one serializable argument; no
 * field has a default.
 */
package org.cyberix.android.app.elph.feature.navigation

import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel

data class DepartmentContactsFragmentNavArgs(
    val department: DepartmentUiModel,
    val isTransfer: Boolean,
    val isConference: Boolean,
) : BaseFragmentArg(), java.io.Serializable {
    /**
     * Each args class returns its own simple name, so the four bundle names differ.
     */
    override fun getBundleName(): String = DepartmentContactsFragmentNavArgs::class.simpleName!!
}
