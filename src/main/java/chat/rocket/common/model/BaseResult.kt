/*
 * Holds a single success flag; KotshiBaseResultJsonAdapter maps it to and from JSON.
 */
package chat.rocket.common.model

data class BaseResult(
        val success: Boolean
)
