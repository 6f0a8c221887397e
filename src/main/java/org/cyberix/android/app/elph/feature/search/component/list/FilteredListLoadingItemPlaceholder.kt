package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Элемент, отображаемый когда страница загружена.
 * Ничего не отображает.
 */
@Composable
internal fun LazyItemScope.FilteredListLoadingItemPlaceholder() = Unit
