/*
 * Serves address book data from either a remote service or contacts loaded from a file, chosen by
 * the source setting kept in the data store. Favorites always live in the local data source. Most
 * read methods start from the combined state flow and branch on its source, so a change of source
 * or file hash restarts their output. List results become paging flows, either through a Pager
 * over a paging source or by wrapping a plain list flow. Favorite changes run on the IO dispatcher
 * and report success as a Boolean instead of throwing.
 */
package org.cyberix.android.app.service.address_book.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import org.cyberix.android.app.elph.contacts.ContactsFilterUtils
import org.cyberix.android.app.elph.contacts.ContactsUtils
import org.cyberix.android.app.elph.contacts.data.datasource.ContactsPreferences
import org.cyberix.android.app.elph.contacts.data.mapper.toDomainEntity
import org.cyberix.android.app.elph.feature.contacts.mapper.toDomainEntity
import org.cyberix.android.app.elph.feature.contacts.model.AddressBookFilterOptions
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.extension.toPagingFlow
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookLocalDataSource
import org.cyberix.android.app.service.address_book.data.datasource.AddressBookRemoteDataSource
import org.cyberix.android.app.service.address_book.data.datastore.AddressBookDataStore
import org.cyberix.android.app.service.address_book.data.mapper.ContactMapperKt
import org.cyberix.android.app.service.address_book.data.paging.AddressBookPagingSource
import org.cyberix.android.app.service.address_book.data.mapper.toDatabaseEntity
import org.cyberix.android.app.service.address_book.data.mapper.toDomainEntity
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord
import org.cyberix.android.app.service.address_book.domain.repository.AddressBookRepository
import org.cyberix.android.app.service.address_book.type.ContactGet
import org.cyberix.android.app.service.address_book.data.constant.INITIAL_PAGE_COUNT_MULTIPLIER
import org.cyberix.android.app.service.address_book.data.constant.MAX_LOAD_SIZE_MULTIPLIER

class AddressBookRepositoryImpl internal constructor(
    private val localDataSource: AddressBookLocalDataSource,
    internal val remoteDataSource: AddressBookRemoteDataSource,
    private val dataStore: AddressBookDataStore,
) : AddressBookRepository {

    /**
     * Shared singleton instance; only the FILE branch of getRootGroupsNew reads departments from
     * it.
     */
    private val contactsPreferences: ContactsPreferences = ContactsPreferences.getInstance()

    /**
     * Snapshot of the two stored settings. The branches below destructure only source and never
     * read fileHash, but a new hash still makes state emit, which restarts the flows built on it.
     */
    data class State(
        val source: Source,
        val fileHash: Int,
    )

    /**
     * combine emits only after both stored flows have emitted once, then again on each change of
     * either.
     */
    val state: Flow<State> = combine(
        dataStore.addressBookSource,
        dataStore.loadedFileHash,
        ::State,
    )

    /**
     * Builds a contact from three remote calls plus a local favorite lookup: find by phone, reload
     * with department ids, then fetch the group name used as the department text.
     */
    private suspend fun getContactByPhoneNumberFromServer(
        number: String,
    ): AddressBookRecord.Contact? = withContext(dispatcher) {
        val contactByPhone = remoteDataSource.getContactByPhoneNumber(
            phoneNumber = number,
        ).getOrNull()?.toDomainEntity()
        // If the phone lookup fails or finds nothing, the result is null at once, so the local
        // favorite is never consulted in that case.
        val id = contactByPhone?.id?.value ?: return@withContext null

        val contactWithDepartments = remoteDataSource.getContactWithDepartmentIdsById(
            id = id,
        ).getOrNull()?.value
        // Group of the first inherited parent at "level_1"
        val groupId = contactWithDepartments?.inheritedParents?.firstNotNullOfOrNull { parents ->
            parents?.firstOrNull { it?.position == "level_1" }
        }?.let { it.id!! } ?: ""
        // A failed group lookup leaves the department text empty rather than failing the whole
        // lookup.
        val groupDescription = remoteDataSource.getGroupById(
            id = groupId,
        ).getOrNull()?.value?.commonName ?: ""

        val favoriteContact = localDataSource.getFavoriteContactById(id)

        // The remote record wins. The stored favorite is used only when the second remote call
        // gave nothing, and it is then returned marked as favorite.
        when {
            contactWithDepartments != null -> {
                AddressBookRecord.Contact(
                    id = AddressBookRecord.ID(
                        type = AddressBookRecord.Kind.CONTACT,
                        value = contactWithDepartments.id,
                    ),
                    lastName = contactWithDepartments.lastName,
                    firstName = contactWithDepartments.firstName,
                    middleName = contactWithDepartments.middleName,
                    department = groupDescription,
                    phones = contactWithDepartments.phones!!.map { phone ->
                        AddressBookRecord.Phone(
                            type = phone!!.type,
                            number = phone.number,
                        )
                    },
                    isFavorite = favoriteContact != null,
                )
            }
            favoriteContact != null -> {
                favoriteContact.toDomainEntity(true)
            }
            else -> {
                null
            }
        }
    }

    override suspend fun getContactByPhoneNumber(
        number: String,
    ): AddressBookRecord.Contact? {
        // Only the first state emission counts: mapLatest maps it and firstOrNull takes the answer
        // and cancels the rest. The result therefore reflects the source at call time, and it is
        // null if the state flow ends without emitting.
        return state.mapLatest { (source) ->
            when (source) {
                Source.SERVICE -> {
                    getContactByPhoneNumberFromServer(
                        number = number,
                    )
                }

                // File contacts are looked up by number, and the favorite flag comes from the
                // local store by that contact's id.
                Source.FILE -> {
                    val contactByPhone = ContactsUtils.getContactInfoByPhoneNumber(
                        number = number,
                    )
                    val favoriteContact = localDataSource.getFavoriteContactById(
                        id = contactByPhone?.id.toString(),
                    )

                    contactByPhone?.toDomainEntity()?.copy(
                        isFavorite = favoriteContact != null,
                    )
                }
            }
        }.flowOn(dispatcher).firstOrNull()
    }

    /**
     * Single-emission flow that gathers the member ids of every department the remote call
     * returns. It drops null ids, keeps duplicates and loads all members in one batch. A failed
     * group call is thrown to the collector.
     */
    private fun getContactsByGroupId(
        id: String,
    ) = flow {
        val memberIds = buildList {
            remoteDataSource.getContactIdsByGroupId(id = id).getOrThrow().forEach { departments ->
                departments.value.members?.forEach { member ->
                    add(member?.id)
                }
            }
        }
        emit(getContactsByIds(ids = memberIds.filterNotNull().toTypedArray()))
    }

    override fun getContactsByGroupIdNew(
        group: DepartmentUiModel,
    ): Flow<PagingData<AddressBookRecord.Contact>> {
        // transformLatest cancels the running emitAll when state emits again, so switching source
        // replaces the paging stream instead of mixing both.
        return state.transformLatest { (source) ->
            when (source) {
                Source.SERVICE -> {
                    emitAll(
                        flow = getContactsByGroupId(
                            id = group.id,
                        ).toPagingFlow(),
                    )
                }

                Source.FILE -> {
                    emitAll(
                        flow = ContactsUtils.getContacts()
                            .run {
                                // File contacts are filtered by department alone, with the other
                                // filter options left at their defaults.
                                ContactsFilterUtils.filter(
                                    contacts = this,
                                    options = AddressBookFilterOptions(
                                        department = group,
                                    ),
                                )
                            }.map { it.toDomainEntity() }
                            .toPagingFlow(),
                    )
                }
            }
        }
    }

    override fun getContactsNew(
        query: String,
        limit: Int,
    ): Flow<PagingData<AddressBookRecord.Contact>> {
        // Each new state builds a fresh Pager. Its factory lambda creates a new
        // AddressBookPagingSource on each invalidation, capturing this call's query and remote
        // source.
        return state.transformLatest { (source) ->
            when (source) {
                // With limit = 20, pages hold 20 items, loading starts when 20 items remain ahead,
                // and the first load asks for 20 * INITIAL_PAGE_COUNT_MULTIPLIER items.
                Source.SERVICE -> {
                    // maxSize must be at least pageSize + 2 * prefetchDistance, here pageSize * 3
                    emitAll(
                        Pager(
                            config = PagingConfig(
                                pageSize = limit,
                                prefetchDistance = limit,
                                initialLoadSize = limit * INITIAL_PAGE_COUNT_MULTIPLIER,
                                maxSize = limit * MAX_LOAD_SIZE_MULTIPLIER
                            ),
                            pagingSourceFactory = { AddressBookPagingSource(query, remoteDataSource) }
                        ).flow.map { page ->
                            // The favorite flag is looked up in the local store as each page is mapped, off the
                            // collector's (main) thread
                            page.map { it.toDomainEntity(withContext(dispatcher) { localDataSource.getFavoriteContactById(it.id) } != null) }
                        }
                    )
                }

                // The file branch filters the in-memory contacts by the query text and pages the
                // result.
                Source.FILE -> {
                    emitAll(
                        flow = ContactsFilterUtils.filter(ContactsUtils.getContacts(), AddressBookFilterOptions(query))
                            .map { it.toDomainEntity() }
                            .toPagingFlow(),
                    )
                }
            }
        }.flowOn(dispatcher)
    }

    override fun getCountContactsNew(
        query: String,
    ): Flow<Int> {
        // Uses map rather than transformLatest and applies no flowOn, so the remote count runs on
        // the collector's context. A null count becomes 0, and a failed call is thrown into the
        // collector.
        return state.map { (source) ->
            when (source) {
                Source.SERVICE -> {
                    remoteDataSource.getCountContacts(
                        query = query,
                    ).getOrThrow() ?: 0
                }

                Source.FILE -> {
                    // The count is the size of the same filtered list that getContactsNew pages
                    // for files, so both agree for one query.
                    ContactsFilterUtils.filter(ContactsUtils.getContacts(), AddressBookFilterOptions(query)).size
                }
            }
        }
    }

    /**
     * Sends all ids in one request. It then keeps only records with at least one non-null name
     * part and a non-empty phone list: a record with only middleName and one phone is kept, while
     * one with full names but null phones is dropped.
     */
    private suspend fun getContactsByIds(
        ids: Array<String>,
    ) = withContext(dispatcher) {
        remoteDataSource.getContactsByIds(
            data = ids.map { ContactGet(id = it) },
        ).getOrThrow().map { it.value }.filter {
            listOfNotNull(
                it.firstName,
                it.lastName,
                it.middleName,
            ).isNotEmpty() && !it.phones.isNullOrEmpty()
        }.map { ContactMapperKt.toDomainEntity(it) }
    }

    /**
     * The stored copy is forced to favorite before the insert. runCatching turns any exception,
     * including a failed local write, into false.
     */
    override suspend fun addToFavoritesByIds(
        contact: AddressBookRecordEntity.Contact,
    ) = runCatching {
        withContext(dispatcher) {
            localDataSource.addToFavorites(
                items = listOf(
                    contact.copy(
                        isFavorite = true,
                    ),
                ),
            ).getOrThrow()
        }
    }.isSuccess

    /**
     * Service favorites are removed by reloading the full remote records for the ids and passing
     * their database form. File favorites are removed by id.
     */
    override suspend fun removeFromFavoritesByIds(
        ids: Array<String>,
    ) = runCatching {
        withContext(dispatcher) {
            // Reads the source once from the data store rather than through state, so the file
            // hash plays no part here.
            dataStore.addressBookSource.first().let { source ->
                when (source) {
                    Source.SERVICE -> {
                        localDataSource.removeFavorites(
                            items = getContactsByIds(
                                ids = ids,
                            ).map {
                                // The copies are marked isFavorite = true before being passed to
                                // removeFavorites.
                                it.toDatabaseEntity().copy(
                                    isFavorite = true,
                                )
                            },
                        ).getOrThrow()
                    }

                    Source.FILE -> {
                        // Only the first id is used. An empty array makes first() throw, which
                        // runCatching reports as false.
                        localDataSource.removeFavoritesById(
                            id = ids.first(),
                        ).getOrThrow()
                    }
                }
            }
        }
    }.isSuccess

    /**
     * Empties the local favorites store whatever the source, and returns false on failure.
     */
    override suspend fun clearFavorites() = runCatching {
        withContext(dispatcher) {
            localDataSource.clearFavorites().getOrThrow()
        }
    }.isSuccess

    /**
     * One-shot flow that emits the mapped root groups. Its work runs on the IO dispatcher, and a
     * failed call throws to the collector.
     */
    private fun getRootGroupsFromServer() = flow {
        emit(
            value = remoteDataSource.getRootGroups().getOrThrow().map {
                it.toDomainEntity()
            },
        )
    }.flowOn(
        context = dispatcher,
    )

    override fun getRootGroupsNew(): Flow<PagingData<AddressBookRecord.Group>> {
        return state.transformLatest { (source) ->
            when (source) {
                Source.SERVICE -> {
                    emitAll(
                        flow = getRootGroupsFromServer().toPagingFlow(),
                    )
                }

                // File mode takes departments from the shared preferences flow and remaps each
                // emitted list.
                Source.FILE -> {
                    emitAll(
                        flow = contactsPreferences.getDepartments().map { list ->
                            list.map { it.toDomainEntity() }
                        }.toPagingFlow(),
                    )
                }
            }
        }.flowOn(dispatcher)
    }

    /**
     * Reads favorites only from the local store, regardless of source. Each stored row is mapped
     * with the favorite flag set.
     */
    override fun getFavorites(): Flow<List<AddressBookRecord.Contact>> {
        return flow {
            emitAll(
                flow = localDataSource.getFavorites().map { favoriteContacts ->
                    favoriteContacts.map { contact ->
                        contact.toDomainEntity(true)
                    }
                },
            )
        }.flowOn(dispatcher)
    }

    override fun getCountFavorites(): Flow<Int> {
        // Wrapping the local count flow in flow with flowOn moves its collection onto the IO
        // dispatcher.
        return flow {
            emitAll(
                flow = localDataSource.getCountFavorites(),
            )
        }.flowOn(dispatcher)
    }

    override suspend fun updateAddressBookSource(
        source: Source,
    ) {
        // Once the stored source changes, state emits and restarts every flow built on it.
        dataStore.updateAddressBookSource(
            source = source
        )
    }

    /**
     * A new stored hash makes state emit even when the source is unchanged, so file-based lists
     * are rebuilt.
     */
    override suspend fun updateFileHash() {
        dataStore.updateLoadedFileHash()
    }

    /**
     * One IO dispatcher, shared by all instances, for remote calls and local storage work.
     */
    private companion object {
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
    }
}
