/*
 * Draws a full-width, centred box for a paging load state and fills it according to the state's
 * type: nothing when not loading, a progress indicator while loading, and the contacts error
 * content on error. The caller's modifier is applied after the full width. The box is tagged with
 * an id taken from the state, so each state can be told apart.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import org.cyberix.android.app.elph.ui.component.paging.semanticId
import org.cyberix.android.app.elph.utils.setId

private class LoadStateItemContent(
    private val loadState: LoadState,
    private val modifier: Modifier,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier)
                .setId(loadState.semanticId),
            contentAlignment = Alignment.Center,
        ) {

            // The when covers all three LoadState subclasses. Each branch builds a new content
            // object and invokes it right away.
            when (loadState) {
                is LoadState.NotLoading -> {
                    LoadStateNotLoadingContent().invoke()
                }

                is LoadState.Loading -> {
                    LoadStateLoadingContent().invoke()
                }

                is LoadState.Error -> {
                    LoadStateErrorContent().invoke()
                }
            }
        }
    }
}
