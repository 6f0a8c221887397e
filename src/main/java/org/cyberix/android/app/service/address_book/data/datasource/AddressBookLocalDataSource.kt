/*
 * Wraps the address book DAO for favorite contacts. Each suspend write runs inside runCatching,
 * which turns a thrown exception into a failed Result, and gets a debug and an error log callback
 * under the "AddressBook" tag. Reads pass the DAO's Flows or its single lookup result straight to
 * the caller. Only the DAO reference is held, so calls need no set order.
 */
package org.cyberix.android.app.service.address_book.data.datasource

import kotlinx.coroutines.flow.Flow
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.address_book.data.database.dao.AddressBookDao
import org.cyberix.android.app.service.address_book.data.database.entity.AddressBookRecordEntity
import org.cyberix.android.app.service.common.logging.withLogging

class AddressBookLocalDataSource(
    private val dao: AddressBookDao
) {

    suspend fun addToFavorites(
        items: List<AddressBookRecordEntity.Contact>
    ): Result<Unit> = runCatching {
        // An empty list skips the DAO and still yields a successful Result of Unit.
        if (items.isNotEmpty()) {
            dao.saveFavorites(items)
        }
    }.withLogging(
        { data: Unit -> Logger.d("AddressBook", "DB addToFavorites: $data") },
        { cause: Throwable -> Logger.e("AddressBook", "DB addToFavorites: $cause") },
    )

    /**
     * A failure here comes back as a failed Result instead of being thrown to the caller.
     */
    suspend fun clearFavorites(): Result<Unit> = runCatching {
        dao.clear()
    }.withLogging(
        { data: Unit -> Logger.d("AddressBook", "DB clearFavorites: $data") },
        { cause: Throwable -> Logger.e("AddressBook", "DB clearFavorites: $cause") },
    )

    /**
     * This Flow is returned without logging, unlike the getFavorites Flow.
     */
    fun getCountFavorites(): Flow<Int> {
        return dao.getCountFavorites()
    }

    /**
     * Returns null when the DAO has no contact for the id. This read is neither a Flow nor logged.
     */
    fun getFavoriteContactById(id: String): AddressBookRecordEntity.Contact? {
        return dao.getContactById(id)
    }

    fun getFavorites(): Flow<List<AddressBookRecordEntity.Contact>> {
        // Logging is attached to the returned Flow instead of a Result, with the same debug and
        // error callback pair as the writes.
        return dao.getFavorites().withLogging(
            { data: List<AddressBookRecordEntity.Contact> -> Logger.d("AddressBook", "DB getFavorites: $data") },
            { cause: Throwable -> Logger.e("AddressBook", "DB getFavorites: $cause") },
        )
    }

    suspend fun removeFavorites(
        items: List<AddressBookRecordEntity.Contact>
    ): Result<Unit> = runCatching {
        // As in addToFavorites, an empty list succeeds without calling the DAO.
        if (items.isNotEmpty()) {
            dao.removeFavorites(items)
        }
    }.withLogging(
        { data: Unit -> Logger.d("AddressBook", "DB removeFavorites: $data") },
        { cause: Throwable -> Logger.e("AddressBook", "DB removeFavorites: $cause") },
    )

    suspend fun removeFavoritesById(
        id: String
    ): Result<Unit> = runCatching {
        // Unlike the list removals, this has no guard, so the id always goes to the DAO.
        dao.removeFavoritesById(id)
    }.withLogging(
        { data: Unit -> Logger.d("AddressBook", "DB removeFavoritesById: $data") },
        { cause: Throwable -> Logger.e("AddressBook", "DB removeFavoritesById: $cause") },
    )
}
