/*
 * Push registration fields plus a required Encryption object; type and appName keep the gcm and
 * Main defaults.
 */
package chat.rocket.core.internal.model

data class PushRegistrationWithEncryptionPayload(val type: String = "gcm",
                                                 val value: String,
                                                 val appName: String = "Main",
                                                 val encryption: Encryption)
