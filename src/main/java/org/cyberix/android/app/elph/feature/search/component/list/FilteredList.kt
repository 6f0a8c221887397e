/*
 * Builds one scrolling search-results list with a contacts section and a call-journal section,
 * each fed by its own paging source. A section shows its rows only when its refresh load has
 * finished and it has at least one item; otherwise it shows a single load-state item for the
 * refresh state. Around the rows it puts prepend and append state items, plus spacers while those
 * loads are running or have failed. A horizontal divider always separates the two sections. Row
 * events go out through the two callbacks.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.res.stringResource

import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.contacts.util.getContacts
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournal
import org.cyberix.android.app.elph.ui.theme.blackFullColor
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.headlineMediumStyle
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.utils.setContentDescription
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.ip_phone.R

/**
 * Each char is used twice: as the lazy-list content type and as the prefix of every row key. This
 * keeps contact and journal keys distinct even when ids match.
 */
private const val CONTACT_CONTENT_TYPE = 'C'
private const val JOURNAL_CONTENT_TYPE = 'J'

@Composable
fun FilteredList(
    contactsPagingItems: LazyPagingItems<ContactUiModel>,
    contactsCount: Int?,
    onContactUiEvent: (ContactUiEvent) -> Unit,
    journalPagingItems: LazyPagingItems<JournalItemUiModel>,
    onJournalUiEvent: (JournalUiEvent) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(lSpace)
) {
    // Contacts come first, then the divider, then the journal. All items share one LazyColumn, so
    // both sections scroll together.
    LazyColumn(modifier, contentPadding = contentPadding) {
        //Отображение количества найденых контактов
        if (contactsCount != null) {
            // The header and its spacer form one lazy item, and it exists only when a count is
            // passed. A null count drops the header.
            item {
                Text(
                    text = "${stringResource(R.string.found)}: $contactsCount",
                    color = blackFullColor,
                    style = headlineMediumStyle,
                    modifier = Modifier.setId(stringResource(R.string.found_text))
                        .setContentDescription(contactsCount.toString())
                )
                Spacer(Modifier.height(mSpace))
            }
        }

        //Отображение списка контактов
        val contactsLoadState = contactsPagingItems.loadState
        val contactsLoadStateRefresh = contactsLoadState.refresh
        // Both conditions are required. If refresh is NotLoading but itemCount is 0, the else
        // branch runs and shows one state item for the finished refresh instead of an empty block.
        if (
            contactsLoadStateRefresh is LoadState.NotLoading
            && contactsPagingItems.itemCount != 0
        ) {
            // Отображение заголовка с процессом подгрузки контактов при прокрутке вверх
            val contactsLoadStatePrepend = contactsLoadState.prepend
            // This state item is always added, whatever the prepend state. The spacer below is
            // added only while prepend is Loading or Error.
            item { ContactsLoadStateItem(contactsLoadStatePrepend, Modifier) }
            if (contactsLoadStatePrepend is LoadState.Loading
                || contactsLoadStatePrepend is LoadState.Error
            ) {
                item { ContactsHeaderFooter() }
            }

            // Отображение списка контактов
            items(
                count = contactsPagingItems.itemCount,
                key = contactsPagingItems.itemKey { it.key() },
                contentType = contactsPagingItems.itemContentType { CONTACT_CONTENT_TYPE }
            ) { index ->
                with(ContactItemsIndexedContent(contactsPagingItems, onContactUiEvent)) { invoke(index) }
            }

            // Отображение заголовка с процессом подгрузки контактов при прокрутке вниз
            val contactsLoadStateAppend = contactsLoadState.append
            // The check mirrors the prepend case. The spacer sits between the last contact row and
            // the append state item.
            if (contactsLoadStateAppend is LoadState.Loading
                || contactsLoadStateAppend is LoadState.Error
            ) {
                item { ContactsHeaderFooter() }
            }

            item { ContactsLoadStateItem(contactsLoadStateAppend, Modifier) }
        } else {
            // While contacts refresh, fail, or come back empty, this one item stands in for the
            // whole contacts list.
            item { ContactsLoadStateItem(contactsLoadStateRefresh, Modifier) }
        }

        // The divider sits outside both branches, so it shows even when neither section has rows.
        item { ContactsDivider() }

        //Отображение списка записей звонков
        val journalLoadState = journalPagingItems.loadState
        val journalLoadStateRefresh = journalLoadState.refresh
        // Uses the same rule as contacts: rows appear only after a finished, non-empty refresh.
        if (journalLoadStateRefresh is LoadState.NotLoading
            && journalPagingItems.itemCount != 0
        ) {
            // Отображение разделителей при прокрутке вверх
            val journalLoadStatePrepend = journalLoadState.prepend
            // The prepend state item comes before the optional spacer, in the same order as the
            // contacts section.
            item { JournalLoadStateItem(journalLoadStatePrepend, Modifier) }
            if (journalLoadStatePrepend is LoadState.Loading
                || journalLoadStatePrepend is LoadState.Error
            ) {
                item { JournalDivider() }
            }
            //Отображение списка журнала вызовов
            items(
                count = journalPagingItems.itemCount,
                key = journalPagingItems.itemKey { it.key() },
                contentType = journalPagingItems.itemContentType { JOURNAL_CONTENT_TYPE }
            ) { index ->
                with(JournalItemsIndexedContent(journalPagingItems, onJournalUiEvent)) { invoke(index) }
            }

            // Отображение разделителей при прокрутке вниз
            val journalLoadStateAppend = journalLoadState.append
            // A spacer is added only while the append load is running or has failed.
            if (journalLoadStateAppend is LoadState.Loading
                || journalLoadStateAppend is LoadState.Error
            ) {
                item { JournalDivider() }
            }

            item { JournalLoadStateItem(journalLoadStateAppend, Modifier) }
        } else {
            // A single item shows the journal refresh state when there are no rows to list.
            item { JournalLoadStateItem(journalLoadStateRefresh, Modifier) }
        }
    }
}

/**
 * Gives the contacts section a gap of height mSpace around its rows during prepend or append
 * loads.
 */
@Composable
private fun ContactsHeaderFooter() = Spacer(Modifier.height(mSpace))

/**
 * Vertical padding of mSpace on both sides spaces the divider away from both sections.
 */
@Composable
private fun ContactsDivider() = HorizontalDivider(Modifier.padding(vertical = mSpace))

@Composable
private fun JournalDivider() = Spacer(Modifier.height(mSpace))

/**
 * Uses TextOverflow.Visible, so text running past its bounds is drawn in full rather than cut off.
 */
@Composable
internal fun JournalErrorContent(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.failed_to_load_journal),
        color = blackMinorColor,
        style = subheadRegularStyle,
        overflow = TextOverflow.Visible,
        modifier = modifier
    )
}

/**
 * Uses the same style and overflow rule as the journal error text, with the contacts message.
 */
@Composable
internal fun ContactsErrorContent(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.failed_to_load_contacts),
        color = blackMinorColor,
        style = subheadRegularStyle,
        overflow = TextOverflow.Visible,
        modifier = modifier
    )
}

/**
 * For example, a contact with id 7 gets the key "C#7".
 */
private fun ContactUiModel.key(): String = "$CONTACT_CONTENT_TYPE#${id}"

/**
 * A journal entry with id 7 gets "J#7", so it never clashes with contact "C#7" in the same
 * LazyColumn.
 */
private fun JournalItemUiModel.key(): String = "$JOURNAL_CONTENT_TYPE#${id}"

/**
 * Renders the list at 360dp width, using mock paging flows built from 50 generated contacts and 50
 * journal entries.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun Preview() {
    // The count is fixed at 50 so that the found-count header appears in the preview.
    FilteredList(
        contactsPagingItems = toMockPagingFlow(getContacts(50), 12, 2)
            .collectAsLazyPagingItems(),
        contactsCount = 50,
        onContactUiEvent = {},
        journalPagingItems = toMockPagingFlow(getJournal(50), 12, 2)
            .collectAsLazyPagingItems(),
        onJournalUiEvent = {},
        modifier = Modifier.fillMaxSize()
    )
}
