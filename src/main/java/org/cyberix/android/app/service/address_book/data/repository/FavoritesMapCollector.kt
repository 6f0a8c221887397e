/*
 * Maps each list of stored contact entities from upstream into domain contacts, keeping order and
 * size, and emits the mapped list downstream.
 */
package org.cyberix.android.app.service.address_book.data.repository

import kotlinx.coroutines.flow.FlowCollector
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.data.mapper.toDomainEntity

internal class FavoritesMapCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val contact =
            value as List<AddressBookRecordEntity.Contact>
        collector
            .emit(
            contact.map {
                // Every contact is mapped with the same true argument.
                it.toDomainEntity(true)
            }
        )
    }

}
