/*
 * Holds four optional text fields for a user's name, password, username and email.
 */
package chat.rocket.core.internal.model

data class UserPayloadData(
        val name: String?,
        val password: String?,
        val username: String?,
        val email: String?
)
