package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class FavouritesFlowCollector<T : Any>(
    private val downstream: FlowCollector<PagingData<FavouriteUiModel>>,
) : FlowCollector<PagingData<T>> {

  /**
   * map wraps value; favouritesMapper runs on items as pages load.
   */
  override suspend fun emit(value: PagingData<T>) =
      downstream.emit(value.map(favouritesMapper))
}
