/*
 * Names the service types a request can target, serialized by their lowercase @SerialName values.
 */
package org.cyberix.android.app.elph_api.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ElphApiServiceType {
    @SerialName("call")
    CALL,

    @SerialName("teleconference")
    TELECONFERENCE,

    @SerialName("pubsub")
    PUBSUB
}
