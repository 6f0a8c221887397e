package org.cyberix.android.app.elph.ui.component.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.utils.setId

// @formatter:off

/**
 *  DSL для добавления загрузчика в LazyList.
 *
 *  @param loadState - состояние загрузки.
 *  @param modifier - модификатор загрузчика.
 *  @param key - ключ загрузчика, который может использоваться для идентификации загрузчика.
 *  @param contentType - тип контента загрузчика.
 *  @param emptyContent - контент, отображаемый при отсутствии загрузки.
 *  @param loadingContent - контент, отображаемый во время загрузки.
 *  @param errorContent - контент, отображаемый при возникновении ошибки.
 */
public fun LazyListScope.loadingItem(
    loadState: LoadState,
    modifier: Modifier = Modifier,
    key: Any? = null,
    contentType: Any? = null,
    emptyContent: @Composable LazyItemScope.() -> Unit = {},
    loadingContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(color = brandPrimary, trackColor = brandPrimaryMinor)
    },
    errorContent: @Composable LazyItemScope.() -> Unit = {},
): Unit = item(key = key, contentType = contentType) {
    // Full width comes first, so the caller's modifier is applied inside it and cannot widen the
    // box beyond it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .setId(loadState.semanticId),
        contentAlignment = Alignment.Center,
    ) {
        // NotLoading covers both an idle state and reaching the end of the data, so emptyContent
        // shows in either case.
        when (loadState) {
            is LoadState.NotLoading -> emptyContent()
            is LoadState.Loading -> loadingContent()
            is LoadState.Error -> errorContent()
        }
    }
}

/**
 *  DSL для добавления элементов из [LazyPagingItems] в [LazyList].
 *
 *  @param pagingItems - элементы, которые будут добавлены в [LazyList].
 *  @param key - ключ для каждого элемента, который может использоваться для идентификации элемента.
 *  @param contentType - тип контента для каждого элемента.
 *  @param refreshContent - контент, который будет отображаться при обновлении данных.
 *  @param prependContent - контент, который будет отображаться в начале данных.
 *  @param appendContent - контент, который будет отображаться в конце данных.
 *  @param itemContent - сам контент каждого элемента.
 */
public fun <T : Any> LazyListScope.pagingItems(
    pagingItems: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    contentType: ((item: T?) -> Any?)? = null,
    refreshContent: LazyListScope.(LoadState) -> Unit = {},
    prependContent: LazyListScope.(LoadState) -> Unit = {},
    appendContent: LazyListScope.(LoadState) -> Unit = {},
    itemContent: @Composable LazyItemScope.(item: T?) -> Unit,
): Unit = with(pagingItems.loadState) {
    // Items show only after refresh has finished with a non-empty list, so while a refresh is
    // loading, any earlier items are hidden. Otherwise refreshContent gets the refresh state:
    // NotLoading there means the loaded list is empty.
    if (refresh is LoadState.NotLoading && pagingItems.itemCount != 0) {
        // Prepend content is added before the items and append content after them, so they sit at
        // the top and bottom of the list.
        prependContent(prepend)
        // Reading pagingItems[index] can make the pager load more pages near that index, and it
        // returns null for placeholders, so itemContent must handle a null item.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.itemKey(key),
            contentType = pagingItems.itemContentType(contentType),
            itemContent = { index -> itemContent(pagingItems[index]) },
        )
        appendContent(append)
    } else refreshContent(refresh)
}

/**
 *  DSL для добавления элементов из [LazyPagingItems] в [LazyList]. (С поиндексным контентом).
 *
 *  @param pagingItems - элементы, которые будут добавлены в [LazyList].
 *  @param key - ключ для каждого элемента, который может использоваться для идентификации элемента.
 *  @param contentType - тип контента для каждого элемента.
 *  @param refreshContent - контент, который будет отображаться при обновлении данных.
 *  @param prependContent - контент, который будет отображаться в начале данных.
 *  @param appendContent - контент, который будет отображаться в конце данных.
 *  @param itemContent - сам контент каждого элемента.
 */
public fun <T : Any> LazyListScope.pagingItemsIndexed(
    pagingItems: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    contentType: ((item: T?) -> Any?)? = null,
    refreshContent: LazyListScope.(LoadState) -> Unit = {},
    prependContent: LazyListScope.(LoadState) -> Unit = {},
    appendContent: LazyListScope.(LoadState) -> Unit = {},
    itemContent: @Composable LazyItemScope.(index: Int, item: T?) -> Unit,
): Unit = with(pagingItems.loadState) {
    // Same gating as pagingItems: an empty or refreshing list gets only refreshContent.
    if (refresh is LoadState.NotLoading && pagingItems.itemCount != 0) {
        prependContent(prepend)
        // The index is the position within the paged items only, not counting any items that
        // prependContent adds.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.itemKey(key),
            contentType = pagingItems.itemContentType(contentType),
            itemContent = { index -> itemContent(index, pagingItems[index]) },
        )
        appendContent(append)
    } else refreshContent(refresh)
}
// @formatter:on
