/*
 * Takes JSON response payloads from the websocket base class and sends each top-level field,
 * chosen by its key, to a decoder that turns it into contact, group or count DTOs. Each kind of
 * result has a private MutableStateFlow and a read-only StateFlow view that observers collect.
 * Only onResponse writes to the private flows. Every flow starts at null, which means no response
 * of that kind has arrived yet. A new response replaces the old value instead of merging with it,
 * and all decoding goes through one shared Json configuration in the companion object.
 */
package org.cyberix.android.app.elph_api.address_book

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import org.cyberix.android.app.elph_api.address_book.response.dto.aggregation.CountDto
import org.cyberix.android.app.elph_api.address_book.response.dto.contact.ContactDto
import org.cyberix.android.app.elph_api.address_book.response.dto.group.GroupDto
import org.cyberix.android.app.elph_api.service.ElphApiBaseWebSocketService

class AddressBookService() : ElphApiBaseWebSocketService() {

    /**
     * Holds the last decoded contactsFind list. It is null before the first response and also when
     * the server sends JSON null for this key.
     */
    private val contactsFindResultMutableStateFlow = MutableStateFlow<List<ContactDto>?>(null)
    /**
     * asStateFlow gives callers a view they can collect but cannot emit into, so all writes stay
     * inside onResponse.
     */
    internal val contactsFindResultStateFlow: StateFlow<List<ContactDto>?> = contactsFindResultMutableStateFlow.asStateFlow()

    /**
     * Holds the count DTO from contactsFindCount, using the same null-until-received rule as the
     * list flows.
     */
    private val contactsFindCountResultMutableStateFlow = MutableStateFlow<CountDto?>(null)
    internal val contactsFindCountResultStateFlow: StateFlow<CountDto?> = contactsFindCountResultMutableStateFlow.asStateFlow()

    private val contactsGetResultMutableStateFlow = MutableStateFlow<List<ContactDto>?>(null)
    internal val contactsGetResultStateFlow: StateFlow<List<ContactDto>?> = contactsGetResultMutableStateFlow.asStateFlow()

    // -------- contactsGetCount -----------
    private val contactsGetCountResultMutableStateFlow = MutableStateFlow<CountDto?>(null)
    internal val contactsGetCountResultStateFlow: StateFlow<CountDto?> = contactsGetCountResultMutableStateFlow.asStateFlow()

    // -------- groupsFind -----------
    private val groupsFindResultMutableStateFlow = MutableStateFlow<List<GroupDto>?>(null)
    internal val groupsFindResultStateFlow: StateFlow<List<GroupDto>?> = groupsFindResultMutableStateFlow.asStateFlow()

    // -------- groupsFindCount -----------
    private val groupsFindCountResultMutableStateFlow = MutableStateFlow<CountDto?>(null)
    internal val groupsFindCountResultStateFlow: StateFlow<CountDto?> = groupsFindCountResultMutableStateFlow.asStateFlow()

    // -------- groupsGet -----------
    private val groupsGetResultMutableStateFlow = MutableStateFlow<List<GroupDto>?>(null)
    internal val groupsGetResultStateFlow: StateFlow<List<GroupDto>?> = groupsGetResultMutableStateFlow.asStateFlow()

    // -------- groupsGetCount -----------
    private val groupsGetCountResultMutableStateFlow = MutableStateFlow<CountDto?>(null)
    internal val groupsGetCountResultStateFlow: StateFlow<CountDto?> = groupsGetCountResultMutableStateFlow.asStateFlow()

    /**
     * Loops over every entry, so one payload with several keys updates several flows in the
     * payload's key order. For example, {"groupsGet":[...], "groupsGetCount":{...}} fills both
     * group flows. A key that no branch matches is skipped without effect. A value that fails to
     * decode throws out of the loop, so the keys after it in the same payload are not applied.
     */
    override fun onResponse(payload: JsonObject) {
        val fields = payload.entries
        fields.forEach { (key, value) ->
            when (key) {
                // -------- contactsFind -----------
                "contactsFind" -> {
                    // The update lambda ignores the current value and stores the new decode. If
                    // the result equals the value already held, StateFlow does not notify
                    // collectors again.
                    contactsFindResultMutableStateFlow.update {
                        json.decodeFromJsonElement<List<ContactDto>?>(value)
                    }
                }

                // -------- contactsFindCount -----------
                "contactsFindCount" -> {
                    contactsFindCountResultMutableStateFlow.update {
                        json.decodeFromJsonElement<CountDto?>(value)
                    }
                }

                // -------- contactsGet -----------
                "contactsGet" -> {
                    contactsGetResultMutableStateFlow.update {
                        json.decodeFromJsonElement<List<ContactDto>?>(value)
                    }
                }

                // -------- contactsGetCount -----------
                "contactsGetCount" -> {
                    contactsGetCountResultMutableStateFlow.update {
                        json.decodeFromJsonElement<CountDto?>(value)
                    }
                }

                // -------- groupsFind -----------
                "groupsFind" -> {
                    groupsFindResultMutableStateFlow.update {
                        json.decodeFromJsonElement<List<GroupDto>?>(value)
                    }
                }

                // -------- groupsFindCount -----------
                "groupsFindCount" -> {
                    groupsFindCountResultMutableStateFlow.update {
                        json.decodeFromJsonElement<CountDto?>(value)
                    }
                }

                // -------- groupsGet -----------
                "groupsGet" -> {
                    groupsGetResultMutableStateFlow.update {
                        json.decodeFromJsonElement<List<GroupDto>?>(value)
                    }
                }

                // -------- groupsGetCount -----------
                "groupsGetCount" -> {
                    groupsGetCountResultMutableStateFlow.update {
                        json.decodeFromJsonElement<CountDto?>(value)
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * lazy builds the Json instance on its first decode. ignoreUnknownKeys lets responses
         * carry fields the DTOs do not declare. coerceInputValues turns nulls for non-nullable
         * properties that have defaults, and unknown enum values, into those defaults instead of
         * failing.
         */
        private val json by lazy {
            Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
            }
        }
    }
}
