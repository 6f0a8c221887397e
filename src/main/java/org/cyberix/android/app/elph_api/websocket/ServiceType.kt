/*
 * Kinds of web socket service, each with a toString giving a lowercase name such as pubsub.
 */
package org.cyberix.android.app.elph_api.websocket

enum class ServiceType {
    CALL {
        override fun toString() = "call"
    },

    TELECONFERENCE {
        override fun toString() = "teleconference"
    },

    PUB_SUB {
        override fun toString() = "pubsub"
    },
}
