/*
 * Adapts a paged stream of address book groups into one of department UI models; each collect call
 * collects the source again and passes every PagingData through DepartmentsFlowCollector for
 * conversion.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

class DepartmentsFlow(
    private val source: Flow<PagingData<AddressBookRecord.Group>>,
) : Flow<PagingData<DepartmentUiModel>> {

  override suspend fun collect(
      collector: FlowCollector<PagingData<DepartmentUiModel>>,
  ) = source.collect(DepartmentsFlowCollector(collector))
}
