/*
 * Fetches the contact count for a query from the repository's remote data source and unwraps the
 * response with getOrNull.
 */
package org.cyberix.android.app.service.address_book.data.repository

internal class CountContactsRemoteLambda(

    private val repository: AddressBookRepositoryImpl,
    private val query: String
) {
    suspend fun invoke(): Any? {
        // Получение ответа из сервиса
        val response = repository.remoteDataSource.getCountContacts(this.query)
        return response.getOrNull()
    }
}
