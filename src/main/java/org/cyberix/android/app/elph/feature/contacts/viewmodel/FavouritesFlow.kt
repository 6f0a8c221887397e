package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each PagingData from source reaches the collector mapped through favouritesMapper.
 */
class FavouritesFlow<T : Any>(
    private val source: Flow<PagingData<T>>,
) : Flow<PagingData<FavouriteUiModel>> {

  override suspend fun collect(
      collector: FlowCollector<PagingData<FavouriteUiModel>>,
  ) = source.collect(FavouritesFlowCollector(collector))
}
