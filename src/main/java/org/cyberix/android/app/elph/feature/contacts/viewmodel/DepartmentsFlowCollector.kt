package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel

class DepartmentsFlowCollector<T : Any>(
    private val downstream: FlowCollector<PagingData<DepartmentUiModel>>,
) : FlowCollector<PagingData<T>> {

  /**
   * Suspends until downstream accepts the mapped data, so source emission keeps pace with the
   * collector.
   */
  override suspend fun emit(value: PagingData<T>) =
      downstream.emit(value.map(departmentsMapper))
}
