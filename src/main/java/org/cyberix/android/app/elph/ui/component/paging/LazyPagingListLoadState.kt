/*
 * Picks one of three composable slots from a Paging LoadState and renders it in a Box whose id
 * comes from a string resource chosen per state. The semanticId getter is composable, so it can
 * only be read during composition. Only the loading slot has a default, a themed progress
 * indicator. NotLoading and Error draw nothing unless the caller passes content. The private
 * previews render each of the three states once.
 */
package org.cyberix.android.app.elph.ui.component.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import org.cyberix.android.app.elph.ui.theme.blackMinorColor
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor
import org.cyberix.android.app.elph.ui.theme.subheadRegularStyle
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.ip_phone.R

/**
 * Shows the content matching [loadState] centered in a box tagged with the state's semantic id.
 */
@Composable
fun LazyPagingListLoadState(
    loadState: LoadState,
    modifier: Modifier = Modifier,
    notLoadingContent: @Composable () -> Unit = {},
    loadingContent: @Composable () -> Unit = {
        CircularProgressIndicator(color = brandPrimary, trackColor = brandPrimaryMinor)
    },
    errorContent: @Composable () -> Unit = {},
) {
    // The id is added to the end of the caller's modifier. It changes only when the state's class
    // changes, not when the state's values change.
    Box(
        modifier = modifier.setId(loadState.semanticId),
        contentAlignment = Alignment.Center,
    ) {
        // The when covers all three LoadState subclasses. It ignores endOfPaginationReached and
        // the wrapped error, so NotLoading(true) and NotLoading(false) show the same slot.
        when (loadState) {
            is LoadState.NotLoading -> notLoadingContent()
            is LoadState.Loading -> loadingContent()
            is LoadState.Error -> errorContent()
        }
    }
}

@Preview
@Composable
private fun ErrorPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The error carries no message, and errorContent never reads it.
        val loadState = LoadState.Error(error = Throwable())
        // Modifier.align here comes from the preview Box's scope. The inner Box, which lays out
        // the Text, still applies it.
        LazyPagingListLoadState(
            loadState = loadState,
            modifier = Modifier.fillMaxSize(),
            errorContent = {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "Error",
                    style = subheadRegularStyle,
                    color = blackMinorColor,
                    overflow = TextOverflow.Visible,
                )
            },
        )
    }
}

@Preview
@Composable
private fun LoadingPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // No loadingContent is passed, so this preview shows the default progress indicator.
        LazyPagingListLoadState(
            loadState = LoadState.Loading,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Preview
@Composable
private fun NotLoadStatePreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The argument true sets endOfPaginationReached, which the component does not read.
        LazyPagingListLoadState(
            loadState = LoadState.NotLoading(true),
            modifier = Modifier.fillMaxSize(),
            notLoadingContent = {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "No content",
                )
            },
        )
    }
}

/**
 * The getter is composable because stringResource resolves the text from the current resources, so
 * the id follows the active locale.
 */
val LoadState.semanticId: String
    @Composable
    get() = stringResource(
        id = when (this) {
            is LoadState.NotLoading -> R.string.load_state_not_loading
            is LoadState.Loading -> R.string.load_state_loading
            is LoadState.Error -> R.string.load_state_error
        }
    )
