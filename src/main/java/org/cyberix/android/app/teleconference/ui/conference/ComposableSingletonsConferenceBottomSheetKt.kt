/*
 * Holds fixed composable lambdas for a bottom sheet: back and more icons, a search icon, a search
 * placeholder and a "Show me" label. Each is built once as an object property, so every reference
 * reuses the same instance rather than a new lambda. None of the icons has a content description;
 * the back and more icons instead pass a resource string to setId on their modifier.
 */
package org.cyberix.android.app.teleconference.ui.conference

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.teleconference.ui.theme.primaryBrandColor
import org.cyberix.android.app.teleconference.ui.theme.searchParticipantTextFieldColor

object ComposableSingletonsConferenceBottomSheetKt {

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, so it still points back.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier.setId(
                stringResource(
                    R.string.button_back_bottom_sheet
                )
            ),
            tint = primaryBrandColor
        )
    }

    /**
     * No colour or style is set, so the text takes whatever style the enclosing text field
     * supplies.
     */
    internal val searchParticipantsPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.search_participants
            )
        )
    }

    /**
     * Tinted with the search field colour instead of the brand colour used by the back and more
     * icons.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = searchParticipantTextFieldColor
        )
    }

    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = null,
            modifier = Modifier.setId(
                stringResource(
                    R.string.button_more_bottom_sheet
                )
            ),
            tint = primaryBrandColor
        )
    }

    /**
     * A literal rather than a string resource, so it reads the same in every locale.
     */
    internal val showMeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Show me"
        )
    }
}
