/*
 * Plain holder for a username and a name, both nullable.
 */
package chat.rocket.core.model.attachment

data class UserData(
	val username : String?,
	val name : String?
)
