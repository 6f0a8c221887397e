/*
 * Immutable data classes holding a nullable list of contact results, with generated equality and
 * copy.
 */
package org.cyberix.android.app.service.address_book.fragment

data class Contact(
    val result: List<Result>?
) {
    data class Phone(
        val number: String?,
        val type: String?,
        val __typename: String
    )

    /**
     * Only id and __typename are non-null here.
     */
    data class Result(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val middleName: String?,
        val phones: List<Phone>?,
        val __typename: String
    )
}
