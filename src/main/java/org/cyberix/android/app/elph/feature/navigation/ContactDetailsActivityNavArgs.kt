/*
 * Holds optional contact, phone number and call history item IDs plus transfer and conference
 * flags as one serializable argument.
 */
package org.cyberix.android.app.elph.feature.navigation

import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem

data class ContactDetailsActivityNavArgs(
    val contactId: String? = null,
    val phoneNumber: String? = null,
    val journalItemId: CallHistoryItem.ID? = null,
    val isTransfer: Boolean = false,
    val isConference: Boolean = false,
) : BaseFragmentArg(), java.io.Serializable {
    /**
     * A named class always has a simple name, so the !! never throws.
     */
    override fun getBundleName(): String = ContactDetailsActivityNavArgs::class.simpleName!!
}
