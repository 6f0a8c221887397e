/*
 * Wraps the address-book GraphQL calls in suspend functions that return Result. Each call runs
 * inside runCatching with the api as receiver, so a thrown exception or a GraphQL error reported
 * by dataAssertNoErrors becomes a failed Result instead of escaping. The response is unwrapped
 * field by field, and raw items are wrapped into DTO types with box_impl. withLogging then logs
 * the value or the failure cause under the "AddressBook" tag. The contact search and count
 * functions turn the query text into the same four prefix patterns.
 */
package org.cyberix.android.app.service.address_book.data.datasource

import com.apollographql.apollo3.api.Optional
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.service.address_book.data.api.AddressBookApi
import org.cyberix.android.app.service.address_book.data.api.dto.AddressBookRecordDto
import org.cyberix.android.app.service.address_book.data.api.dto.MembersDto
import org.cyberix.android.app.service.address_book.data.constant.SIZE_PAGE
import org.cyberix.android.app.service.address_book.type.ContactGet
import org.cyberix.android.app.service.common.logging.withLogging
import org.cyberix.android.app.service.common.mapper.toOptional

internal class AddressBookRemoteDataSource(
    private val api: AddressBookApi
) {
    /**
     * Returns one page of contacts, starting at offset and holding at most limit items, which
     * defaults to SIZE_PAGE. It returns null when the server sends no result list.
     */
    suspend fun getContactsPage(
        query: String = "",
        offset: Int,
        limit: Int = SIZE_PAGE
    ): Result<List<AddressBookRecordDto.Contact>?> = api.runCatching {
        // An empty or whitespace-only query takes the unfiltered getAllContacts branch. In both
        // branches a null element inside the list throws from checkNotNull, which fails the whole
        // page. The other list methods instead drop null elements.
        if (query.isNotBlank()) {
            // Первые четыре слова запроса ищутся как префиксы (регулярные выражения с "^")
            val queryWords = query.trim().split(" ").filter { it.isNotBlank() }
            // Example: "  Ivan  Petrov " splits to ["Ivan", "Petrov"] because empty pieces from
            // repeated spaces are filtered out. This gives "^Ivan", "^Petrov", "^" and "^". A bare
            // "^" pattern matches at the start of any value, and words after the fourth are
            // ignored. Only the space character separates words.
            val fullName1 = "^" + (queryWords.getOrNull(0) ?: "")
            val fullName2 = "^" + (queryWords.getOrNull(1) ?: "")
            val fullName3 = "^" + (queryWords.getOrNull(2) ?: "")
            val fullName4 = "^" + (queryWords.getOrNull(3) ?: "")

            // Inside this lambda the receiver is the api, so getContactsByRegex and getAllContacts
            // are api queries. The offset is passed as given, and limit is always sent as present.
            getContactsByRegex(
                fullName1 = fullName1.toOptional(),
                fullName2 = fullName2.toOptional(),
                fullName3 = fullName3.toOptional(),
                fullName4 = fullName4.toOptional(),
                first = Optional.Present(limit),
                offset = offset
            ).dataAssertNoErrors
                .contactsFind
                .contact
                .result

        } else {
            getAllContacts(
                first = Optional.Present(limit),
                offset = offset
            ).dataAssertNoErrors
                .contactsFind
                .contact
                .result

        }?.map { item ->
            checkNotNull(item) { "invalid Contact item" }
            item.let(AddressBookRecordDto.Contact::box_impl)
        }
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getContactsPage: $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getContactsPage: $cause")
        })

    /**
     * Counts the contacts matching the same query rules, with no paging. It returns null when the
     * response has no meta block.
     */
    suspend fun getCountContacts(query: String): Result<Int?> = api.runCatching {
        if (query.isNotBlank()) {
            // Первые четыре слова запроса ищутся как префиксы (регулярные выражения с "^")
            val queryWords = query.trim().split(" ").filter { it.isNotBlank() }
            val fullName1 = "^" + (queryWords.getOrNull(0) ?: "")
            val fullName2 = "^" + (queryWords.getOrNull(1) ?: "")
            val fullName3 = "^" + (queryWords.getOrNull(2) ?: "")
            val fullName4 = "^" + (queryWords.getOrNull(3) ?: "")

            // These patterns are built exactly as in getContactsPage, so the count matches the
            // pages for the same query. Any change to the word handling in one function must be
            // repeated in the other.
            getCountContactsByRegex(
                fullName1 = fullName1.toOptional(),
                fullName2 = fullName2.toOptional(),
                fullName3 = fullName3.toOptional(),
                fullName4 = fullName4.toOptional(),
            ).dataAssertNoErrors
                .contactsFind
                .meta
                ?.count
        } else {
            // The api's getCountContacts takes no arguments. Because the lambda's api receiver is
            // the innermost scope, this call resolves to the api and not back to this method.
            getCountContacts().dataAssertNoErrors
                .contactsFind
                .meta
                ?.count
        }
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getCountContacts: $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getCountContacts: $cause")
        })

    /**
     * Returns the members of one group. A missing result list becomes an empty list and null
     * entries are dropped, so only a transport or GraphQL error fails this call.
     */
    suspend fun getContactIdsByGroupId(id: String): Result<List<MembersDto>> = api.runCatching {
        getContactsByGroupId(id)
            .dataAssertNoErrors
            .groupsFind
            .members
            .result
            .orEmpty()
            .filterNotNull()
            .map(MembersDto::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getContactsByGroupId($id): $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getContactsByGroupId($id): $cause")
        })

    /**
     * The list is sent as an Optional argument even when it is empty. Missing or null results come
     * back as an empty list rather than a failure.
     */
    suspend fun getContactsByIds(data: List<ContactGet>): Result<List<AddressBookRecordDto.Contact>> = api.runCatching {
        getContactsByIds(
            data = data.toOptional()
        ).dataAssertNoErrors
            .contactsGet
            .contact
            .result
            .orEmpty()
            .filterNotNull()
            .map(AddressBookRecordDto.Contact::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getContactsByIds: $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getContactsByIds: $cause")
        })

    /**
     * Only the first contact the server returns for the number is kept. The result is null when
     * the list is missing or empty.
     */
    suspend fun getContactByPhoneNumber(phoneNumber: String): Result<AddressBookRecordDto.Contact?> = api.runCatching {
        getContactsByPhoneNumber(
            phoneNumber = phoneNumber.toOptional()
        ).dataAssertNoErrors
            .contactsFind
            .contact
            .result
            ?.firstOrNull()
            ?.let(AddressBookRecordDto.Contact::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getContactByPhoneNumber($phoneNumber): $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getContactByPhoneNumber($phoneNumber): $cause")
        })

    /**
     * This keeps only the first record from the response, so it is null when nothing matches the
     * id.
     */
    suspend fun getContactWithDepartmentIdsById(id: String): Result<AddressBookRecordDto.ContactWithDepartments?> = api.runCatching {
        getContactWithDepartmentIdsById(id)
            .dataAssertNoErrors
            .contactsFind
            .contactWithDepartments
            .result
            ?.firstOrNull()
            ?.let(AddressBookRecordDto.ContactWithDepartments::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getContactWithDepartmentIdsById($id): $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getContactWithDepartmentIdsById($id): $cause")
        })

    /**
     * This looks up a single group by id, returning the first result or null.
     */
    suspend fun getGroupById(id: String): Result<AddressBookRecordDto.Group?> = api.runCatching {
        getGroupById(id)
            .dataAssertNoErrors
            .groupsGet
            .group
            .result
            ?.firstOrNull()
            ?.let(AddressBookRecordDto.Group::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getGroupById($id): $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getGroupById($id): $cause")
        })

    suspend fun getRootGroups(): Result<List<AddressBookRecordDto.Group>> = api.runCatching {
        // This call resolves to the api's parameterless getRootGroups through the lambda receiver,
        // not to this method. The missing-list and null-entry handling matches
        // getContactIdsByGroupId.
        getRootGroups()
            .dataAssertNoErrors
            .groupsFind
            .group
            .result
            .orEmpty()
            .filterNotNull()
            .map(AddressBookRecordDto.Group::box_impl)
    }.withLogging(
        onSuccess = { data ->
            Logger.d("AddressBook", "API getRootGroups: $data")
        }, onFailure = { cause ->
            Logger.e("AddressBook", "API getRootGroups: $cause")
        })
}
