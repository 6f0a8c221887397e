/*
 * Same contact shape as Contact, plus inherited parents, held as immutable data classes.
 */
package org.cyberix.android.app.service.address_book.fragment

data class ContactWithDepartments(
	val result: List<Result>?
) {
	data class InheritedParent(
		val id: String?,
		val position: String?
	)

	data class Phone(
		val number: String?,
		val type: String?,
		val __typename: String
	)

	/**
	 * The outer inheritedParents list may be null, but its inner lists and their entries may not.
	 */
	data class Result(
		val id: String,
		val firstName: String?,
		val lastName: String?,
		val middleName: String?,
		val phones: List<Phone>?,
		val inheritedParents: List<List<InheritedParent>>?,
		val __typename: String
	)
}
