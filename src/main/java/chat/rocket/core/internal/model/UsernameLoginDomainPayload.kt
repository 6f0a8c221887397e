/*
 * Immutable login data in which user, password and domain are all required.
 */
package chat.rocket.core.internal.model

data class UsernameLoginDomainPayload(
        val user: String,
        val password: String,
        val domain: String
)
