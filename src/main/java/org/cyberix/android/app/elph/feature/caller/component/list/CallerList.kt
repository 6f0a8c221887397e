/*
 * Renders a caller's detail screen as one lazy column: a header, one card per phone number and,
 * unless the caller is a meeting, a paged call history. The history section picks its layout from
 * the paging refresh state. When refresh has finished and items exist, it shows a prepend status
 * row, the call cards and an append status row. Otherwise a single status row shows a spinner, an
 * error text or the empty text. Phone actions and call long clicks are passed to the caller's
 * lambdas with the tapped model, and keys and content types come from private one-character tags.
 */
package org.cyberix.android.app.elph.feature.caller.component.list

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import org.cyberix.android.app.elph.feature.caller.component.card.CallCard
import org.cyberix.android.app.elph.feature.caller.component.card.PhoneCard
import org.cyberix.android.app.elph.feature.caller.component.header.CallerHeader
import org.cyberix.android.app.elph.feature.caller.model.CallUiModel
import org.cyberix.android.app.elph.feature.caller.model.CallerUiModel
import org.cyberix.android.app.elph.feature.caller.util.getCaller
import org.cyberix.android.app.elph.feature.caller.util.getCalls
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.labelMediumMediumStyle
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.ui.theme.xlSpace
import org.cyberix.android.app.elph.ui.theme.xxsSpace
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.ip_phone.R

/**
 * Padding is set only on the start, top and end, so the last row of the list sits directly on the
 * bottom edge of the viewport.
 */
@Composable
fun CallerList(
    callerUiModel: CallerUiModel,
    pagingItems: LazyPagingItems<CallUiModel>,
    onMessage: (model: PhoneUiModel) -> Unit,
    onCall: (model: PhoneUiModel) -> Unit,
    onVideoCall: (model: PhoneUiModel) -> Unit,
    onItemLongClick: (model: CallUiModel) -> Unit,
    modifier: Modifier = Modifier,
) = LazyColumn(
    modifier = modifier,
    contentPadding = PaddingValues(
        start = lSpace,
        top = xlSpace,
        end = lSpace,
    ),
) {
    // Both values are read once while the list content is built, so the phone rows and the history
    // section follow the model passed in this composition.
    val phones = callerUiModel.phones
    val meeting = callerUiModel.isMeeting

    // The fixed key keeps the header's item identity stable when the rows below it change or page
    // in.
    item(
        key = "CallerHeader",
        contentType = HEADER_CONTENT_TYPE,
    ) {
        CallerHeader(
            uiModel = callerUiModel,
            modifier = Modifier.fillMaxWidth(fraction = 1f),
        )

        Spacer(modifier = Modifier.height(xlSpace))
    }

    // Lazy list keys must be unique, so no two phones may produce the same key string.
    itemsIndexed(
        items = phones,
        key = { _, it -> it.key },
        contentType = { _, _ -> PHONE_CONTENT_TYPE },
    ) { index, model ->
        PhoneCard(
            uiModel = model,
            onMessage = { onMessage(model) },
            onCall = { onCall(model) },
            onVideoCall = { onVideoCall(model) },
            modifier = Modifier.fillMaxWidth(fraction = 1f),
        )

        // The last phone gets the larger xlSpace gap so the phone block stands apart from what
        // follows. With 3 phones, indices 0 and 1 get lSpace and index 2 gets xlSpace.
        if (index < phones.lastIndex) {
            Spacer(modifier = Modifier.height(lSpace))
        } else {
            Spacer(modifier = Modifier.height(xlSpace))
        }
    }

    // For a meeting the whole history section is left out, including its header. pagingItems is
    // then never read here.
    if (!meeting) {
        item(
            key = "CallHistoryHeader",
            contentType = HEADER_CONTENT_TYPE,
        ) {
            Text(
                text = stringResource(id = R.string.call_history),
                color = blackMinorColor,
                style = labelMediumMediumStyle,
            )

            Spacer(modifier = Modifier.height(xlSpace))
        }

        val loadState = pagingItems.loadState
        val refresh = loadState.refresh
        // itemCount counts loaded items and placeholders, so any loaded page makes this false even
        // while another load runs.
        val empty = pagingItems.itemCount == 0

        // Rows appear only after refresh has finished with items. With 20 cached rows and refresh
        // Loading, the else branch shows only a spinner. With refresh NotLoading and 0 items, it
        // shows EmptyContent. With refresh Error, it shows ErrorContent.
        if (refresh is LoadState.NotLoading && !empty) {
            // This status row stays in the list even when prepend is idle. It is then an empty box
            // at the top of the history.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .setId(loadState.prepend.semanticId),
                    contentAlignment = Alignment.Center,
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

            // Reading pagingItems[index] tells Paging which position is shown, so scrolling near
            // either end triggers the prepend or append loads that the rows around this block
            // report.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.itemKey { it.key },
                contentType = pagingItems.itemContentType { CALL_CONTENT_TYPE },
            ) { index ->
                pagingItems[index]?.let { model ->
                    CallCard(
                        uiModel = model,
                        onLongClick = { onItemLongClick(model) },
                        modifier = Modifier.fillMaxWidth(fraction = 1f),
                    )

                    Spacer(modifier = Modifier.height(xxsSpace))
                }
            }

            // The trailing row mirrors the prepend row for the append state, so a spinner or error
            // text appears below the last loaded call.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .setId(loadState.append.semanticId),
                    contentAlignment = Alignment.Center,
                ) {
                    when (loadState.append) {
                        is LoadState.NotLoading -> {}

                        is LoadState.Loading -> CircularProgressIndicator(
                            color = brandPrimary,
                            trackColor = brandPrimaryMinor,
                        )

                        is LoadState.Error -> ErrorContent()
                    }
                }
            }
        } else {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .setId(refresh.semanticId),
                    contentAlignment = Alignment.Center,
                ) {
                    when (refresh) {
                        // Only reached with an empty history once refresh is done
                        is LoadState.NotLoading -> EmptyContent()

                        is LoadState.Loading -> CircularProgressIndicator(
                            color = brandPrimary,
                            trackColor = brandPrimaryMinor,
                        )

                        is LoadState.Error -> ErrorContent()
                    }
                }
            }
        }
    }
}

/**
 * The text gets a fixed id from the no_saved_calls string through setId, so the empty state can be
 * found apart from the status box around it.
 */
@Composable
private fun EmptyContent(modifier: Modifier = Modifier) = Text(
    text = stringResource(id = R.string.caller_history_empty),
    modifier = modifier.setId(stringResource(id = R.string.no_saved_calls)),
    color = blackMinorColor,
    overflow = TextOverflow.Visible,
    style = subheadRegularStyle,
)

/**
 * The same error text serves failures of refresh, prepend and append alike.
 */
@Composable
private fun ErrorContent(modifier: Modifier = Modifier) = Text(
    text = stringResource(id = R.string.failed_to_load_caller_history),
    modifier = modifier,
    color = blackMinorColor,
    overflow = TextOverflow.Visible,
    style = subheadRegularStyle,
)

@Preview
@Composable
private fun Preview() {
    // The preview feeds a mock caller and 100 mock calls through a mock paging flow. Every
    // callback only writes a debug log.
    CallerList(
        callerUiModel = getCaller(),
        pagingItems = toMockPagingFlow(getCalls(100), 12, 2)
            .collectAsLazyPagingItems(),
        onMessage = { Log.d("Component", "onMessage performed") },
        onCall = { Log.d("Component", "onCall performed") },
        onVideoCall = { Log.d("Component", "onVideoCall performed") },
        onItemLongClick = { Log.d("Component", "onLongClick performed") },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * These one-character tags serve as content types for slot reuse and as prefixes for the item keys
 * below.
 */
private const val CALL_CONTENT_TYPE = 'C'

private const val PHONE_CONTENT_TYPE = 'P'

private const val HEADER_CONTENT_TYPE = 'H'

/**
 * The key is built from the model's whole string form, so it is only as unique and stable as that
 * string.
 */
private val PhoneUiModel.key: String
    get() = "$PHONE_CONTENT_TYPE$this"

/**
 * The call id gets the 'C' prefix, so id 42 becomes "C42" and cannot match a phone key, which
 * starts with 'P'.
 */
private val CallUiModel.key: String
    get() = "$CALL_CONTENT_TYPE$id"
