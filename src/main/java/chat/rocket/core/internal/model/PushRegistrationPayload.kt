/*
 * Push registration body where type and appName have defaults, so only value is required.
 */
package chat.rocket.core.internal.model

data class PushRegistrationPayload(val type: String = "gcm", val value: String, val appName: String = "Main")
