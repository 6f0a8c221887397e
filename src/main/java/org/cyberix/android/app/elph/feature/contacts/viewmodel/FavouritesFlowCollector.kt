/*
 * Sits between a contact source and a contact UI collector, forwarding each PagingData after
 * mapping its items with FavouriteContactUiMapper.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

class FavouritesFlowCollector(
    private val downstream: FlowCollector<PagingData<ContactUiModel>>,
) : FlowCollector<PagingData<AddressBookRecord.Contact>> {

  /**
   * PagingData.map converts items page by page as the paging library loads them, not all at once
   * here.
   */
  override suspend fun emit(value: PagingData<AddressBookRecord.Contact>) =
      downstream.emit(value.map(FavouriteContactUiMapper))
}
