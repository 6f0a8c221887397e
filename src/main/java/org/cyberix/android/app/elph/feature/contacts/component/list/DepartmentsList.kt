/*
 * Shows a paged list of departments in Jetpack Compose, and picks between a scrolling list and a
 * single centered status view based on the paging refresh state. DepartmentsList reads the
 * LazyPagingItems load states. When the refresh has finished and items exist, it builds a
 * LazyColumn with a prepend status row, one DepartmentItem per loaded model and an append status
 * row. Otherwise it centers one empty, progress or error indicator. EmptyContent and ErrorContent
 * supply the two messages, and Preview drives the list with mock department data.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import org.cyberix.android.app.elph.feature.contacts.component.list.item.DepartmentItem
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getDepartments
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.ui.theme.lSpace
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.ip_phone.R

/**
 * Lazy column for all departments
 *
 * @param pagingItems         [LazyPagingItems] with models for items to show
 * @param onDepartmentClick   click on a department item
 * @param modifier            [Modifier] for all
 */
@Composable
internal fun DepartmentsList(
    pagingItems: LazyPagingItems<DepartmentUiModel>,
    onDepartmentClick: (DepartmentUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values are read on each recomposition, so the layout switches as soon as the paging
    // state or item count changes.
    val refreshState = pagingItems.loadState.refresh
    val isDataEmpty = pagingItems.itemCount == 0

    // The list appears only when refresh is NotLoading and itemCount is above zero. For example, a
    // refresh that is Loading while 12 items are already held still goes to the else branch and
    // shows a spinner instead of those items.
    if (refreshState is LoadState.NotLoading && !isDataEmpty) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(lSpace)
        ) {
            // These values are read again inside the LazyColumn content lambda, so they reflect
            // the state when the content is built.
            val loadState = pagingItems.loadState
            val isRefreshing = loadState.refresh !is LoadState.NotLoading
            val isEmpty = pagingItems.itemCount == 0

            if ((isRefreshing) || (isEmpty)) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(
                                loadState.refresh.semanticId
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        when (loadState.refresh) {
                            is LoadState.NotLoading -> {
                                EmptyContent()
                            }

                            is LoadState.Loading -> {
                                CircularProgressIndicator(
                                    color = brandPrimary,
                                    trackColor = brandPrimaryMinor,
                                )
                            }

                            is LoadState.Error -> {
                                ErrorContent()
                            }

                            else -> {}
                        }
                    }
                }
            } else {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(
                                loadState.prepend.semanticId
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // This row sits before the first item and reports loading of earlier
                        // pages. NotLoading draws nothing, but the Box still holds a full-width
                        // row carrying the prepend semantic id.
                        when (loadState.prepend) {
                            is LoadState.NotLoading -> {
                            }

                            is LoadState.Loading -> {
                                CircularProgressIndicator(
                                    color = brandPrimary,
                                    trackColor = brandPrimaryMinor,
                                )
                            }

                            is LoadState.Error -> {
                                ErrorContent()
                            }

                            else -> {}
                        }
                    }
                }

                // Keys come from each model's id, so ids must be unique: Compose LazyColumn
                // rejects duplicate keys. itemContentType lets rows of the same type reuse
                // compositions.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { it.id },
                    contentType = pagingItems.itemContentType(),
                ) { index ->
                    pagingItems[index]?.let { item ->
                        DepartmentItem(
                            uiModel = item,
                            onShowContactsListForDepartment = onDepartmentClick,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // This row follows the last item. It shows a spinner while the next page loads and
                // the error message if that append fails, so a failed page leaves the loaded items
                // visible.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .setId(
                                loadState.append.semanticId
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        when (loadState.append) {
                            is LoadState.NotLoading -> {
                            }

                            is LoadState.Loading -> {
                                CircularProgressIndicator(
                                    color = brandPrimary,
                                    trackColor = brandPrimaryMinor,
                                )
                            }

                            is LoadState.Error -> {
                                ErrorContent()
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    } else {
        // The outer Box takes the caller's modifier, so its size decides the area in which the
        // status view is centered.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The inner Box is tagged with an id derived from the current refresh state, so each
            // displayed status can be told apart by its semantics.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .setId(
                        refreshState.semanticId
                    ),
                contentAlignment = Alignment.Center
            ) {
                // NotLoading here means the refresh finished with zero items, so the empty message
                // is shown. A refresh Error hides the whole list even if items were loaded
                // earlier, because the outer condition needs NotLoading.
                when (refreshState) {
                    is LoadState.NotLoading -> {
                        EmptyContent()
                    }

                    is LoadState.Loading -> {
                        CircularProgressIndicator(
                            color = brandPrimary,
                            trackColor = brandPrimaryMinor,
                        )
                    }

                    is LoadState.Error -> {
                        ErrorContent()
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Empty list content - no departments
 *
 * @param modifier [Modifier] for all
 */
@Composable
private fun EmptyContent(
    modifier: Modifier = Modifier
) {
    // TextOverflow.Visible lets a long message draw past its bounds instead of being clipped or
    // ellipsized.
    Text(
        text = stringResource(id = R.string.departments_list_empty),
        modifier = modifier,
        color = blackMinorColor,
        overflow = TextOverflow.Visible,
        style = subheadRegularStyle
    )
}

/**
 * Error loading departments list
 *
 * @param modifier [Modifier] for all
 */
@Composable
private fun ErrorContent(
    modifier: Modifier = Modifier
) {
    // Styled the same as EmptyContent; only the string resource differs, so both states look alike
    // apart from the text.
    Text(
        text = stringResource(id = R.string.failed_to_load_departments),
        modifier = modifier,
        color = blackMinorColor,
        overflow = TextOverflow.Visible,
        style = subheadRegularStyle
    )
}

/**
 * Renders DepartmentsList with fixed mock data and a logging click handler, filling the available
 * space.
 */
@Composable
private fun Preview() {
    // Builds a paging flow from 100 generated departments, passing a Throwable as finalThrowable,
    // and collects it into LazyPagingItems the same way a real screen would.
    DepartmentsList(
        pagingItems = toMockPagingFlow(getDepartments(100), 12, 2, finalThrowable = Throwable()).collectAsLazyPagingItems(),
        onDepartmentClick = { Log.d("Component", "onShowContactsListForDepartment performed") },
        modifier = Modifier.fillMaxSize()
    )
}
