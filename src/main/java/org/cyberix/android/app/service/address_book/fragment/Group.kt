/*
 * Holds a nullable list of groups, each an id with an optional commonName.
 */
package org.cyberix.android.app.service.address_book.fragment

data class Group(
    val result: List<Result>?
) {
    data class Result(
        val id: String,
        val commonName: String?,
        val __typename: String
    )
}
