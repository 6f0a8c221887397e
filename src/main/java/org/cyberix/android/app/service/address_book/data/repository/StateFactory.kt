/*
 * Builds a repository State from a source and an integer, passed to the constructor unchanged.
 */
package org.cyberix.android.app.service.address_book.data.repository

import org.cyberix.android.app.elph.feature.contacts.model.Source

internal class StateFactory {
    suspend fun invoke(source: Source, int: Int): AddressBookRepositoryImpl.State =
        AddressBookRepositoryImpl.State(source, int)

}
