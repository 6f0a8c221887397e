package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.xlSpace
import org.cyberix.android.app.ip_phone.R

/**
 * Список контактов в текущей вкладке поиска: всё или по группам.
 */
@Composable
fun FilteredList(
    tab: SearchTab,
    filtered: List<ElphContact>,
    hasFilter: Boolean,
    matchedGroups: Set<ElphGroup>,
    selectedIds: Set<ElphContactId>,
    onToggle: (ElphContactId) -> Unit,
) {
    // The grouped view appears only on the GROUPS tab with no active filter. Once a filter is set,
    // every tab shows the flat list, where matchedGroups is passed instead.
    if (tab == SearchTab.GROUPS && !hasFilter) {
        // Exactly one entry starts expanded; with none or several, all start collapsed.
        GroupedContactList(
            groups = filtered,
            selectedIds = selectedIds,
            initiallyExpanded = filtered.size == 1,
            onToggle = onToggle,
            header = {
                // Empty space above the list.
                item { Spacer(Modifier.height(mSpace)) }
            },
            footer = {
                // Empty space below the list.
                item { Spacer(Modifier.height(mSpace)) }
            },
        )
    } else {
        // A flat list in every other case.
        ContactRowsList(
            contacts = filtered,
            selectedIds = selectedIds,
            matchedGroups = matchedGroups,
            onToggle = onToggle,
            header = {
                if (!hasFilter) {
                    // Journal title above the list.
                    item {
                        // The title and both spacers share one item, so they scroll together as a
                        // single block above the rows.
                        Spacer(Modifier.height(xlSpace))
                        Text(
                            text = stringResource(R.string.journal),
                            color = blackFullColor,
                            style = headlineMediumStyle,
                        )
                        Spacer(Modifier.height(mSpace))
                    }
                } else {
                    // Empty space above the list.
                    item { Spacer(Modifier.height(mSpace)) }
                }
            },
            footer = {
                // Empty space below the list.
                item { Spacer(Modifier.height(mSpace)) }
            },
        )
    }
}
