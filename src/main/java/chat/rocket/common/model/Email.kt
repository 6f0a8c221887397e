/*
 * Pairs an address string with a verified flag; KotshiEmailJsonAdapter reads and writes it as
 * JSON.
 */
package chat.rocket.common.model

data class Email(
        val address: String,
        val verified: Boolean
)
