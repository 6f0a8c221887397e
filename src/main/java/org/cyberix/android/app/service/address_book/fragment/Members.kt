/*
 * Holds a nullable list of results, each an id with an optional list of members.
 */
package org.cyberix.android.app.service.address_book.fragment

data class Members(
	val result: List<Result>?
) {
	data class Member(
		val id: String?,
		val kind: String?,
		val position: String?
	)

	data class Result(
		val members: List<Member>?,
		val id: String,
		val __typename: String
	)
}
