/*
 * Builds the contact stream for one repository state and pushes it into a caller-supplied
 * collector. The service source pages results from a remote paging source keyed by the query. The
 * file source loads all local contacts, filters them in memory by the same query and wraps the
 * list as paging data. Any other source emits nothing.
 */
package org.cyberix.android.app.service.address_book.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.elph.contacts.ContactsFilterUtils
import org.cyberix.android.app.elph.contacts.ContactsUtils
import org.cyberix.android.app.elph.feature.contacts.mapper.toDomainEntity
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.extension.toPagingFlow
import org.cyberix.android.app.service.address_book.data.constant.INITIAL_PAGE_COUNT_MULTIPLIER
import org.cyberix.android.app.service.address_book.data.constant.MAX_LOAD_SIZE_MULTIPLIER
import org.cyberix.android.app.service.address_book.data.mapper.toDomainEntity
import org.cyberix.android.app.service.address_book.data.paging.AddressBookPagingSource
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

/**
 * Page size and query stay fixed for the instance; the repository is read only for its remote data
 * source.
 */
internal class GetContactsNewTransform(
    private val pageSize: Int,
    private val query: String,
    private val repository: AddressBookRepositoryImpl
) {
    // Emits contacts from the remote service (paged) or from the local file, depending on the source
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<AddressBookRecord.Contact>>,
        state: AddressBookRepositoryImpl.State
    ) {
        when (state.source) {
            Source.SERVICE -> {
                // Paging requires maxSize to be at least pageSize plus twice prefetchDistance,
                // which here is three page sizes, so a MAX_LOAD_SIZE_MULTIPLIER below 3 throws.
                // With pageSize 20, the next page loads once reading comes within 20 items of the
                // loaded end.
                collector.emitAll(
                    Pager(
                        config = PagingConfig(
                            pageSize = pageSize,
                            prefetchDistance = pageSize,
                            initialLoadSize = pageSize * INITIAL_PAGE_COUNT_MULTIPLIER,
                            maxSize = pageSize * MAX_LOAD_SIZE_MULTIPLIER
                        ),
                        pagingSourceFactory = { AddressBookPagingSource(query, repository.remoteDataSource) }
                    ).flow.map {
                        // Maps each loaded item to a domain contact inside every page; the factory
                        // supplies a fresh paging source on each refresh, because an invalidated
                        // one cannot be reused.
                        it.map {
                            it.toDomainEntity(false)
                        }
                    }
                )
            }

            Source.FILE -> {
                // Reads the whole local contact list and filters it before anything is emitted, so
                // every invocation pays for a full read.
                collector.emitAll(
                    ContactsUtils.getContacts()
                        .let {
                            ContactsFilterUtils.filter(
                                it,
                                AddressBookFilterOptions(
                                    query
                                )
                            )
                        }
                        .map { it.toDomainEntity() }
                        .toPagingFlow()
                )
            }

            else -> Unit
        }
    }
}
