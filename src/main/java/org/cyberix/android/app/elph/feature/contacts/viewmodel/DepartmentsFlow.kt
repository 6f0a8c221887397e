package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel

/**
 * Every collect starts a fresh collection of source, wrapping the collector in
 * DepartmentsFlowCollector.
 */
class DepartmentsFlow<T : Any>(
    private val source: Flow<PagingData<T>>,
) : Flow<PagingData<DepartmentUiModel>> {

  override suspend fun collect(
      collector: FlowCollector<PagingData<DepartmentUiModel>>,
  ) = source.collect(DepartmentsFlowCollector(collector))
}
