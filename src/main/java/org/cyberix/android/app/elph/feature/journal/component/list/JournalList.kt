/*
 * Renders a paged journal as a lazy column, choosing between the list and a single status view
 * from the Paging refresh state. When the first load has finished with at least one item,
 * JournalList shows the items with a status row above them for prepend loads and one below them
 * for append loads. Otherwise it shows one centered empty, loading or error view. EmptyContent and
 * ErrorContent supply the text for those states, and each item row passes user actions through
 * onUiEvent unchanged.
 */
package org.cyberix.android.app.elph.feature.journal.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournal
import org.cyberix.android.app.elph.feature.journal.util.onPreviewUiEvent
import org.cyberix.android.app.elph.ui.component.paging.LazyPagingListLoadState
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.ui.theme.sSpace
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.ip_phone.R

/**
 * Экран состояния "нет данных".
 */
@Composable
private fun EmptyContent(modifier: Modifier = Modifier) {
    // The box fills the available space so that the message can be centered in it.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The 64 dp bottom padding lifts the message above the exact center. The text carries an
        // id taken from a string resource.
        Text(
            text = stringResource(R.string.journal_empty),
            modifier = modifier
                .setId(stringResource(R.string.journal_empty_text))
                .align(Alignment.Center)
                .padding(bottom = 64.dp),
            color = blackMinorColor,
            overflow = TextOverflow.Visible,
            style = subheadRegularStyle
        )
    }
}

/**
 * Экран состояния "ошибка".
 */
@Composable
private fun ErrorContent(modifier: Modifier = Modifier) {
    // Unlike EmptyContent, this adds no layout of its own, so the caller decides placement and
    // padding. It serves both the full-screen error and the prepend and append error rows.
    Text(
        text = stringResource(R.string.failed_to_load_journal),
        modifier = modifier,
        color = blackMinorColor,
        overflow = TextOverflow.Visible,
        style = subheadRegularStyle
    )
}

/**
 * Список журнала.
 */
@Composable
fun JournalList(
    pagingItems: LazyPagingItems<JournalItemUiModel>,
    onUiEvent: (JournalUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the refresh state decides between the list and the single status view. Prepend and
    // append states only change the extra rows inside the list.
    val refreshState = pagingItems.loadState.refresh

    // A finished refresh with zero items takes the else branch, so the user sees the empty message
    // rather than a list holding only two blank status rows.
    if (refreshState is LoadState.NotLoading && pagingItems.itemCount != 0) {
        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(sSpace)
        ) {
            // The load state is read again inside the list content and the same condition is
            // checked. The rows are therefore built from the state that is current when the list
            // content runs.
            val loadState = pagingItems.loadState
            val refresh = loadState.refresh
            if (refresh is LoadState.NotLoading && pagingItems.itemCount != 0) {
                // The top row always exists and is tagged with an id from the prepend state. It
                // shows nothing when idle, a spinner while earlier items load, and the error text
                // if that load failed.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(loadState.prepend.semanticId),
                        contentAlignment = Alignment.Center
                    ) {
                        when (loadState.prepend) {
                            is LoadState.NotLoading -> {}

                            is LoadState.Loading -> CircularProgressIndicator(
                                color = brandPrimary,
                                trackColor = brandPrimaryMinor,
                            )

                            is LoadState.Error -> ErrorContent()
                        }
                    }
                }

                // Items are keyed by their id, so rows keep their identity when pages are inserted
                // before them. Reading pagingItems[i] also tells Paging which index is in use. A
                // null entry, which Paging returns for a placeholder not yet loaded, renders
                // nothing.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { it.id },
                    contentType = pagingItems.itemContentType()
                ) { i ->
                    pagingItems[i]?.let { item ->
                        JournalItem(
                            uiModel = item,
                            onUiEvent = onUiEvent,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // The bottom row mirrors the top one for the append load, so a spinner or error
                // appears after the last item.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(loadState.append.semanticId),
                        contentAlignment = Alignment.Center
                    ) {
                        when (loadState.append) {
                            is LoadState.NotLoading -> {}

                            is LoadState.Loading -> CircularProgressIndicator(
                                color = brandPrimary,
                                trackColor = brandPrimaryMinor
                            )

                            is LoadState.Error -> ErrorContent()
                        }
                    }
                }
            } else {
                // A single status row stands in for the list here. NotLoading in this branch means
                // no items, so it shows the empty message.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(refresh.semanticId),
                        contentAlignment = Alignment.Center
                    ) {
                        when (refresh) {
                            is LoadState.NotLoading -> EmptyContent()

                            is LoadState.Loading -> CircularProgressIndicator(
                                color = brandPrimary,
                                trackColor = brandPrimaryMinor
                            )

                            is LoadState.Error -> ErrorContent()
                        }
                    }
                }
            }
        }
    } else {
        Box(
            modifier = modifier,
        ) {
            // The outer box takes only the caller's modifier, and this inner box is centered in
            // it. The status view therefore sits in the middle of whatever size the caller gives.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .setId(refreshState.semanticId),
                contentAlignment = Alignment.Center,
            ) {
                // The error view gets the same 64 dp bottom padding as the empty message, so both
                // sit at the same height.
                when (refreshState) {
                    is LoadState.NotLoading -> EmptyContent()

                    is LoadState.Loading -> {
                        // The full-screen loading view is delegated to LazyPagingListLoadState,
                        // unlike the list rows, which draw the spinner directly.
                        LazyPagingListLoadState(refreshState)
                    }

                    is LoadState.Error -> ErrorContent(modifier = Modifier.padding(bottom = 64.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview collects a mock paging flow into LazyPagingItems, the same type the screen
    // receives, so the branches above can be seen without real data.
    JournalList(
        pagingItems = toMockPagingFlow(getJournal(100), 12, 2, finalThrowable = Throwable()).collectAsLazyPagingItems(),
        onUiEvent = ::onPreviewUiEvent,
        modifier = Modifier.fillMaxSize(),
    )
}
