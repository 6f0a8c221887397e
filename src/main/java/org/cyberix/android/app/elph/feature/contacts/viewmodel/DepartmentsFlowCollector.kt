/*
 * Sits between a group source and a department collector, forwarding each PagingData after mapping
 * its items with DepartmentUiMapper.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

class DepartmentsFlowCollector(
    private val downstream: FlowCollector<PagingData<DepartmentUiModel>>,
) : FlowCollector<PagingData<AddressBookRecord.Group>> {

  /**
   * PagingData.map converts items page by page as the paging library loads them, not all at once
   * here.
   */
  override suspend fun emit(value: PagingData<AddressBookRecord.Group>) =
      downstream.emit(value.map(DepartmentUiMapper))
}
