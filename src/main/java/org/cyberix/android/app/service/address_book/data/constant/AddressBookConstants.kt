/*
 * Constants shared by the address book: the database and preferences file names, the GraphQL
 * route, paging sizes, the log tag and a half-second pause.
 */
package org.cyberix.android.app.service.address_book.data.constant

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

const val DATABASE_FILENAME = "address_book.db"
const val DATASTORE_FILENAME = "address_book.pref"

const val INITIAL_PAGE_COUNT_MULTIPLIER = 3
const val MAX_LOAD_SIZE_MULTIPLIER = 3
const val ROUTE = "elph/address_book/api/graphql/v1"
const val SIZE_PAGE = 25
const val TAG = "AddressBook"

/**
 * Half a second.
 */
val DURATION_FOR_SUSPEND_IN_JAVA: Duration = 0.5.seconds
