/*
 * Session token with user, domain and lifetime in seconds; its service is mutable and defaults to
 * null.
 */
package org.cyberix.android.app.elph_api.model

import org.cyberix.android.app.elph_api.ElphApiWebSocket

data class ElphApiToken(
    val token: String,
    // uid абонента из домена
    val userId: String,
    // Длительность жизни сессии в секундах
    val sessionLifetime: Int,
    val domain: String,
    var service: ElphApiWebSocket.Service? = null
) {
    /**
     * A null service prints as null; the output includes the raw token.
     */
    override fun toString(): String =
        "{$userId on $domain have $token token from ${service?.name}} | lifeTimeOf $sessionLifetime seconds |"
}
