/*
 * Renders a paged contacts list with pull-to-refresh, switching between a scrolling list and a
 * centered status area based on the Paging refresh state. ContactsList reads the refresh state and
 * item count on each composition. When data has loaded and is non-empty, it lays out the header
 * above a LazyColumn: items are keyed and typed by getKey and getContentType, and loadingItem rows
 * sit before and after them for the prepend and append states. Otherwise it shows the empty
 * content, a loading indicator or ErrorContent, whose button calls retry. Both branches share one
 * pull-refresh state that calls refresh on the paging items.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import org.cyberix.android.app.elph.feature.contacts.extension.toContactsListFlow
import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getContacts
import org.cyberix.android.app.elph.ui.component.paging.LazyPagingListLoadState
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.event.UiEvent
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.mSpace
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.ip_phone.R

/**
 * Chooses the layout from the refresh state alone. Example: refresh NotLoading with 0 items leads
 * to the status branch with emptyContent, and refresh Loading with stale items also leads to the
 * status branch.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun ContactsList(
    pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    onUiEvent: (UiEvent) -> Unit,
    modifier: Modifier = Modifier,
    emptyContent: @Composable () -> Unit = {},
    headerContent: @Composable ColumnScope.() -> Unit = {},
    isSelectable: Boolean = false,
    isRemovableFromFavourites: Boolean = false,
    isShowCallButton: Boolean = true,
) {
    // Only the refresh state is read here; prepend and append are read inside the list.
    val loadState = pagingItems.loadState.refresh
    val notLoading = loadState is LoadState.NotLoading
    val isEmptyList = pagingItems.itemCount == 0

    // This flag is set to true and back to false inside the same callback, around the call to
    // refresh().
    var refreshing by remember { mutableStateOf(false) }
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            refreshing = true
            pagingItems.refresh()

            refreshing = false
        },
    )
    // The list, header and prepend/append rows appear only once a refresh has finished with at
    // least one item.
    if (notLoading && isEmptyList.not()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(mSpace),
            modifier = modifier.padding(lSpace)
        ) {
            headerContent()

            // The caller's modifier is applied both to the outer Column (with padding) and to this
            // Box (with pullRefresh).
            Box(
                modifier.pullRefresh(state),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(mSpace),
                ) {
                    // This shadows the outer refresh-only value with the full combined load
                    // states, so prepend and append can be read.
                    val loadState = pagingItems.loadState
                    val refresh = loadState.refresh

                    // The condition is re-checked inside the lazy content block; if it fails, a
                    // single refresh-state row with emptyContent replaces the items.
                    if (refresh is LoadState.NotLoading && pagingItems.itemCount != 0) {
                        // Adds a row for the prepend state above the first contact.
                        loadingItem(
                            loadState = loadState.prepend,
                            modifier = Modifier,
                            items = pagingItems,
                        )
                        // Stable string keys let rows keep their state as pages load, and the
                        // content types let Letter and Contact rows be recycled separately.
                        items(
                            count = pagingItems.itemCount,
                            key = pagingItems.itemKey(::getKey),
                            contentType = pagingItems.itemContentType(::getContentType)
                        ) { index ->
                            ContactsListItemContent(
                                pagingItems,
                                onUiEvent = onUiEvent,
                                isSelectable = isSelectable,
                                isRemovableFromFavourites = isRemovableFromFavourites,
                                isShowCallButton = isShowCallButton,
                            )(this, index)
                        }
                        // Adds a row for the append state below the last contact, where the next
                        // page's progress shows.
                        loadingItem(
                            loadState = loadState.append,
                            modifier = Modifier,
                            items = pagingItems,
                        )
                    } else {
                        loadingItem(
                            loadState = refresh,
                            modifier = Modifier,
                            emptyContent = emptyContent,
                            items = pagingItems,
                        )
                    }
                }

                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = state,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = brandPrimary,
                    scale = false,
                )
            }
        }
    } else {
        // verticalScroll makes this box scrollable even when it holds no list, so the pullRefresh
        // gesture still receives the drag when empty, loading or failed.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(state)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // Tagged with the refresh state's semanticId and centered within the full-size box.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .setId(loadState.semanticId)
            ) {
                // Exactly one branch matches, because a LoadState is always NotLoading, Loading or
                // Error.
                when {
                    notLoading -> emptyContent()
                    loadState is LoadState.Loading -> LazyPagingListLoadState(loadState)
                    // Retry, unlike pull-to-refresh, reruns only the failed load.
                    loadState is LoadState.Error -> ErrorContent {
                        pagingItems.retry()
                    }
                }
            }

            PullRefreshIndicator(
                refreshing = refreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = brandPrimary,
                scale = false,
            )
        }
    }
}

/**
 * The caller's modifier goes to the message Text, not the Column, so it cannot resize the whole
 * error block.
 */
@Composable
internal fun ErrorContent(modifier: Modifier = Modifier, onRefreshClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        Text(
            text = stringResource(id = R.string.failed_to_load_contacts),
            modifier = modifier,
            color = blackMinorColor,
            overflow = TextOverflow.Visible,
            style = subheadRegularStyle
        )

        Spacer(modifier = Modifier.height(mSpace))

        // An outlined, transparent button centered under the start-aligned message; clicking it
        // runs onRefreshClick.
        Button(
            onClick = onRefreshClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = brandPrimary
            ),
            border = BorderStroke(1.dp, brandPrimary),
            contentPadding = PaddingValues(horizontal = lSpace, vertical = xxsSpace),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            content = ComposableSingletonsContactsListKt.lambda_3
        )
    }
}

/**
 * Shared body for both previews, with the two flags forwarded unchanged and the call button left
 * at its default.
 */
@Composable
private fun ListPreview(
    isSelectable: Boolean,
    isRemovableFromFavourites: Boolean,
) {
    // remember keeps the same mock flow across recompositions, so collectAsLazyPagingItems does
    // not restart collection each time. The flow holds 100 generated contacts and is given a
    // Throwable as finalThrowable.
    val pagingItems = remember {
        toMockPagingFlow(getContacts(100, true), 12, 2, finalThrowable = Throwable())
            .toContactsListFlow(true)
    }.collectAsLazyPagingItems()

    ContactsList(
        pagingItems = pagingItems,
        onUiEvent = {},
        modifier = Modifier.fillMaxSize(),
        isSelectable = isSelectable,
        isRemovableFromFavourites = isRemovableFromFavourites,
    )
}

/**
 * Preview that is not selectable and allows removal from favourites.
 */
@Preview
@Composable
private fun Preview() = ListPreview(false, true)

/**
 * Preview that is selectable and does not allow removal from favourites.
 */
@Preview
@Composable
private fun PreviewSelectable() = ListPreview(true, false)

/**
 * Letter headers get 'L', and every other model gets 'C'.
 */
internal fun getContentType(model: ContactsListItemUiModel): Char = when (model) {
    is ContactsListItemUiModel.Letter -> 'L'
    else -> 'C'
}

// The prefix keeps letter and contact keys from colliding.
internal fun getKey(model: ContactsListItemUiModel): String = when (model) {
    is ContactsListItemUiModel.Letter -> "L${model.value}"
    else -> "C${(model as ContactsListItemUiModel.Contact).value}"
}

/**
 * Wraps one ContactsListLoadingItem as a single lazy row. emptyContent stays empty unless the
 * caller passes it, which only the refresh branch does.
 */
private fun LazyListScope.loadingItem(
    loadState: LoadState,
    modifier: Modifier,
    emptyContent: @Composable () -> Unit = {},
    items: LazyPagingItems<ContactsListItemUiModel>,
) = item { ContactsListLoadingItem(loadState, modifier, emptyContent, items)(this) }
