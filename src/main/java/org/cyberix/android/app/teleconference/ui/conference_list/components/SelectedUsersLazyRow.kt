/*
 * Shows the contacts picked for a conference as a horizontal scrolling row of avatars, followed by
 * a thin divider. Tapping an avatar passes that contact to the callback. The exception is the
 * entry whose first phone number equals the configured account's number, which also gets no
 * removal badge.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.ui.theme.SpacingKt
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.noRippleClickable
import org.cyberix.android.app.teleconference.ui.theme.dividerColor as DividerColor

@Composable
fun SelectedContactsLazyRow(
    selectedContacts: List<ContactUiModel>,
    onMembersCountUpdated: (ContactUiModel) -> Unit
) {
    val context = LocalContext.current
    // Loaded on every recomposition; both the tap handler and the badge check compare each contact
    // against this value.
    val currentUserPhone = AccountPrefs(context).loadConfiguredAccounts().number
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacingKt.getMSpace().dp),
    ) {
        // Items are addressed by position. phones[0] is read for each one, so every contact needs
        // at least one phone entry or the lookup throws.
        items(selectedContacts.size) { index ->
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .noRippleClickable {
                        // The current user's own entry cannot be removed
                        if (currentUserPhone != selectedContacts[index].phones[0].number) {
                            onMembersCountUpdated(selectedContacts[index])
                        }
                    },
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    painter = painterResource(R.drawable.group_icon),
                    contentDescription = stringResource(R.string.contact_avatar),
                    modifier = Modifier
                        .size(50.dp))
                // Same test as the tap handler, so the badge appears only on avatars that a tap
                // can remove.
                if (currentUserPhone != selectedContacts[index].phones[0].number) {
                    Image(
                            painter = painterResource(R.drawable.ic_unchecked_user),
                            contentDescription = stringResource(R.string.added_participant_icon)
                        )
                }
            }

        }
    }
    // Emitted as a sibling of the LazyRow, not inside it, so the caller's layout decides where it
    // is placed relative to the row.
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(DividerColor, RectangleShape)
    )
}
