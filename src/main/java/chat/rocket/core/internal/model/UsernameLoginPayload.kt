/*
 * Login data with required user and password; code stays null unless given.
 */
package chat.rocket.core.internal.model

data class UsernameLoginPayload(
        val user: String,
        val password: String,
        val code: String? = null
)
