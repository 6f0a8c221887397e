/*
 * Holds one nullable email value, so a request body may carry no email.
 */
package chat.rocket.core.internal.model

internal data class ForgotPasswordPayload(
  val email: String?
)
