/*
 * Defines the address book operations the domain layer uses: paged and counted contact queries as
 * flows, favourites management, root groups and department contacts, and refreshing the file hash
 * and data source.
 */
package org.cyberix.android.app.service.address_book.domain.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.service.address_book.data.constant.SIZE_PAGE
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord

interface AddressBookRepository {

    fun getFavorites(): Flow<List<AddressBookRecord.Contact>>

    /**
     * A null result means no contact matched the given number.
     */
    suspend fun getContactByPhoneNumber(phoneNumber: String): AddressBookRecord.Contact?

    fun getContactsNew(
        query: String = "",
        limit: Int = SIZE_PAGE,
    ): Flow<PagingData<AddressBookRecord.Contact>>

    fun getCountContactsNew(
        query: String = "",
    ): Flow<Int>

    /**
     * Adds one contact given as a database entity, whereas removal takes an array of id strings;
     * the Boolean reports the outcome.
     */
    suspend fun addToFavoritesByIds(
        contact: AddressBookRecordEntity.Contact,
    ): Boolean

    suspend fun removeFromFavoritesByIds(
        ids: Array<String>,
    ): Boolean

    suspend fun clearFavorites(): Boolean

    fun getCountFavorites(): Flow<Int>

    fun getRootGroupsNew(): Flow<PagingData<AddressBookRecord.Group>>

    fun getContactsByGroupIdNew(
        group: DepartmentUiModel,
    ): Flow<PagingData<AddressBookRecord.Contact>>

    suspend fun updateFileHash()

    suspend fun updateAddressBookSource(source: Source)
}
