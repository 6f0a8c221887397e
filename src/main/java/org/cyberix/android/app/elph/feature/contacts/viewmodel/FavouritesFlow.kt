/*
 * Adapts a paged stream of address book contacts into one of contact UI models; each collect call
 * collects the source again and passes every PagingData through FavouritesFlowCollector for
 * conversion.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

class FavouritesFlow(
    private val source: Flow<PagingData<AddressBookRecord.Contact>>,
) : Flow<PagingData<ContactUiModel>> {

  override suspend fun collect(
      collector: FlowCollector<PagingData<ContactUiModel>>,
  ) = source.collect(FavouritesFlowCollector(collector))
}
