/*
 * Opens one WebSocket to the server's "/wss" endpoint, logs in when it opens, then routes each
 * incoming text frame by plain substring checks on the raw frame text to handlers for login, auth,
 * GraphQL address-book replies, meeting events and version replies. The handlers cut the JSON
 * value out of the payload by index arithmetic, parse it with Gson, and either call a registered
 * listener or send the result to an unbounded coroutine channel for consumers to read. The calls
 * follow this order: the constructor connects, onOpen sends the login, and the login reply stores
 * the token, builds loginObserver and requests the API and SSW versions. A caller then invokes
 * authenticate, and an auth reply with 200 marks the socket connected. Shared mutable state is the
 * request id counter, the stored token, socketState and the contact paging fields, which carry
 * over from one page reply to the next.
 */
package org.cyberix.android.app.elph_api

import chat.rocket.core.internal.realtime.socket.model.State
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.net.UnknownHostException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.cyberix.android.app.address_book.getContacts
import org.cyberix.android.app.address_book.model.Contact
import org.cyberix.android.app.address_book.model.FullPhoneInfo
import org.cyberix.android.app.address_book.model.Label
import org.cyberix.android.app.address_book.model.Sources
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForElphApi
import org.cyberix.android.app.chats.util.isEmptyLog
import org.cyberix.android.app.chats.util.setCorrectedWssUrl
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.elph.prefs.ServerVersionsPref
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph_api.address_book.AddressBookService
import org.cyberix.android.app.elph_api.model.ElphApiAuthPayload
import org.cyberix.android.app.elph_api.model.ElphApiContactDataWrapper
import org.cyberix.android.app.elph_api.model.ElphApiLoginPayload
import org.cyberix.android.app.elph_api.model.ElphApiSocketMessage
import org.cyberix.android.app.elph_api.model.ElphApiToken
import org.cyberix.android.app.elph_api.model.ElphApiVersion
import org.cyberix.android.app.elph_api.model.ErrorBody
import org.cyberix.android.app.elph_api.model.SswVersion
import org.cyberix.android.app.elph_api.model.payload.MeetingSubscribeResponse
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import org.cyberix.android.app.teleconference.model.info.ConferenceInfo
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ConferenceId
import org.cyberix.android.app.teleconference.model.monitoring.receiving.FullTeleconferenceData
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantEntityData
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantPartialData
import org.cyberix.android.app.teleconference.model.monitoring.receiving.ParticipantVolumeData

/**
 * The class is its own OkHttp listener, so all callbacks arrive here. The SIP account data
 * supplies the login credentials and the account number used to filter this user's own conference
 * events. The service selects which credential set is used and is written into the service field
 * of each message this class builds.
 */
class ElphApiWebSocket(
    serverUrl: String,
    internal val sipAccountData: SipAccountData,
    internal val service: Service = Service.Teleconference
) : WebSocketListener() {

    /**
     * A lenient Gson is used for all parsing, because handlers feed it hand-cut substrings rather
     * than whole frames.
     */
    private val gson: Gson
    private val socket: WebSocket
    /**
     * Stays null until a login reply with status 200 arrives. The auth and version requests read
     * it.
     */
    private var elphApiToken: ElphApiToken? = null

    /**
     * Set only through updateRequestId, which hands out the value from before the increment.
     */
    var requestId: Int = 0
        private set
    /**
     * Replaced on every login reply. Subscribers get the token stored at the time they subscribe.
     */
    var loginObserver: Observable<ElphApiToken>? = null
    private val addressBookService: AddressBookService

    /**
     * The listeners are optional. When one is unset, its callbacks are skipped through the safe
     * calls.
     */
    private var authObserveReadyListener: AuthObserveReadyListener? = null
    private var loginObserveReadyListener: LoginObserveReadyListener? = null

    private var confReceivedListener: ConferenceReceivedListener? = null
    /**
     * State moves from Created (init) to Connecting (onOpen) to Authenticating (login sent) to
     * Connected (auth 200), or to Disconnected on a 401 login reply.
     */
    private var socketState: State = State.Disconnected()

    // Список контактов, полученных в результате загрузки порциями
    private val globalContacts = arrayListOf<Contact>()

    // Используется для загрузки и сохранения списка контактов порциями
    private val contactLoadInfo = ContactLoadInfo(count = -1)

    // Обработчик ошибки загрузки контактов
    private var onErrorLoadContactsListener: (ContactLoadInfo) -> Unit = {}

    // Идентификатор источника
    var sourceId = -1


    // Channels for GraphQL
    val labelsChannel = Channel<List<Label>>(Channel.UNLIMITED)
    /**
     * Every channel is unlimited, so send never suspends. Each send still runs in its own
     * coroutine on ScopeModule.ioScope, so delivery order across separate launches depends on that
     * scope's scheduling.
     */
    val sourcesChannel = Channel<List<Sources>>(Channel.UNLIMITED)
    val fullContactsInfoChannel = Channel<List<Contact>>(Channel.UNLIMITED)
    val searchContactsChannel = Channel<List<Contact>>(Channel.UNLIMITED)
    val fullPhoneInfoChannel = Channel<FullPhoneInfo>(Channel.UNLIMITED)
    val contactLabelChannel = Channel<Pair<Contact, Label>>(Channel.UNLIMITED)

    // Channels for Teleconference
    val fullTeleconferenceDataChannel = Channel<FullTeleconferenceData>(Channel.UNLIMITED)
    /**
     * Receives the participant entities of one partial update, possibly an empty list.
     */
    val participantPartialDataChannel = Channel<List<ParticipantEntityData>>(Channel.UNLIMITED)
    val participantVolumeDataChannel = Channel<ParticipantVolumeData>(Channel.UNLIMITED)
    /**
     * Receives true both for a stop_meeting event and for an event_release naming this account.
     */
    val teleconferenceStopChannel = Channel<Boolean>(Channel.UNLIMITED)
    val initiatorConferenceChannel = Channel<Boolean>(Channel.UNLIMITED)
    val conferenceInfoDatesetChannel = Channel<List<ConferenceInfo>>(Channel.UNLIMITED)
    val updateConferenceInfoDatesetChannel = Channel<List<ConferenceInfo>>(Channel.UNLIMITED)
    val removedConferenceInfoDatasetChannel = Channel<List<ConferenceInfo>>(Channel.UNLIMITED)
    val muteConferenceMicroChannel = Channel<Boolean>(Channel.UNLIMITED)

    //Channels for Reconnect
    val reconnectionChannel = Channel<Boolean>(Channel.UNLIMITED)

    init {
        val serverUrlWss = "${serverUrl.setCorrectedWssUrl()}/wss"
        val request = Request.Builder()
            .url(serverUrlWss)
            .header("User-Agent", "Elph Android")
            .build()
        gson = GsonBuilder()
            .setLenient()
            .create()
        // The client is built for this exact URL with the Elph API certificate path, and the same
        // URL is used for the request above.
        val client = getSelfSignedOkHttpClient(
            serverUrlWss,
            certificatePath = getCertificatePathForElphApi().toString()
        )
        // newWebSocket connects asynchronously. The login is not sent here but from onOpen once
        // the handshake succeeds, and every later frame reaches onMessage on OkHttp's thread.
        socket = client.newWebSocket(request, this@ElphApiWebSocket)

        socketState = State.Created()
        addressBookService = AddressBookService()
    }

    /**
     * Parses the login payload as a token and re-serializes only the ElphApiToken fields with the
     * token replaced. The logged copy therefore holds the user id, lifetime, domain and service
     * but never the secret, and any other payload fields are left out.
     */
    private fun encryptTokenForLogging(json: String): String {
        val elphApiToken: ElphApiToken = gson.fromJson(json, ElphApiToken::class.java)
        return gson.toJson(
            ElphApiToken(
                token = "******",
                userId = elphApiToken.userId,
                sessionLifetime = elphApiToken.sessionLifetime,
                domain = elphApiToken.domain,
                service = elphApiToken.service
            )
        )
    }

    /**
     * Отправка сообщения на сервер для получения версии Elph API
     */
    private fun getElphApiVersion() {
        // This Gson only serializes, so the lenient parser is not needed.
        val gson = Gson()
        // Consumes the next request id. If no login has stored a token yet, the token field is an
        // empty string. The reply is handled by processVersionMessage.
        val json = gson.toJson(
            ElphApiSocketMessage(
                action = "info/getElphApiVersion",
                requestId = updateRequestId(),
                service = service.name,
                payload = ElphApiAuthPayload(token = elphApiToken?.token.orEmpty())
            )
        )

        sendMessage(json)
    }

    /**
     * Отправка сообщения на сервер для получения версии ССВ
     */
    private fun getSswVersion() {
        // Same shape as getElphApiVersion but with the mediator action. A reply with status 500
        // for this action is not handled.
        val gson = Gson()
        val json = gson.toJson(
            ElphApiSocketMessage(
                action = "mediator/getSswVersion",
                requestId = updateRequestId(),
                service = service.name,
                payload = ElphApiAuthPayload(token = elphApiToken?.token.orEmpty())
            )
        )

        sendMessage(json)
    }

    /**
     * Обрабатываем сообщения, полученные через вебсокет для дальнейшей передачи объектов в канал
     */
    private fun parseMessageFromWebsocket(message: String, payload: String) {
        // The first matching branch wins, and each check searches the whole raw frame rather than
        // the action field alone. A frame containing "login" anywhere goes to the login handler
        // even if it also contains "graphql". Version replies are reached only when no earlier
        // word appears in the frame.
        when {
            message.contains("login") -> {
                processLoginMessage(message, payload)
            }

            message.contains("graphql") -> {
                processGraphQlMessage(message, payload)
            }

            message.contains("auth", ignoreCase = false) -> {
                processAuthMessage(message, payload)
            }

            message.contains("meeting/start") -> {
                processMeetingStartMessage(message, payload)
            }

            message.contains("event") -> {
                processEventMessage(message, payload)
            }


            message.contains("info/getElphApiVersion") || message.contains("mediator/getSswVersion") -> {
                processVersionMessage(message, payload)
            }
        }
    }

    /**
     * The 403 check runs before the 200 check, and both look for the digits anywhere in the frame.
     * A frame containing neither is ignored.
     */
    private fun processAuthMessage(message: String, payload: String) {
        when {
            // Ошибочный ответ при выполнении авторизации
            message.contains("403") -> {
                // The code is forced to 403 regardless of what the body carried.
                val errorBody = gson.fromJson(payload, ErrorBody::class.java)
                errorBody.code = 403
                Logger.d(TAG, "$WEBSOCKET_ELPH_API_TAG $errorBody")
                authObserveReadyListener?.onAuthFailed(errorBody)
            }

            // Успешная авторизация
            message.contains("200") -> {
                // This is the only place the state becomes Connected.
                socketState = State.Connected()
                authObserveReadyListener?.onAuthObserveReady()
            }
        }
    }

    private fun processEventMessage(message: String, payload: String) {
        when {
            // The trailing quote in the pattern keeps "meetings/subscribe" out of this branch,
            // because there the character after "meeting" is "s".
            message.contains("\"event\":\"meeting/subscribe\"") -> {
                when {
                    message.contains(
                        "\"type\":\"full\"",
                        ignoreCase = false
                    ) -> {
                        // The start skips past the key `"body":`, whose 7 characters match
                        // BODY_CONFERENCE_OFFSET, so the cut begins at the body value and runs to
                        // the end of the payload.
                        var fullPayload = payload.substring(
                            payload.indexOf("\"body\":") + ParseJsonConstants.BODY_CONFERENCE_OFFSET,
                            payload.lastIndex + 1
                        )

                        // Trailing sibling fields are cut off so only the first object remains.
                        // The cut ends at ",\"controlled\"" if present, otherwise at
                        // ",\"initiator\"". If neither is present, the end index lastIndex - 1
                        // drops the final two characters, so "{...}}" loses its last two
                        // characters.
                        fullPayload = when {
                            fullPayload.contains(",\"controlled\"") -> {
                                fullPayload.substring(
                                    fullPayload.indexOf("{"),
                                    fullPayload.indexOf(",\"controlled\"")
                                )
                            }

                            fullPayload.contains(",\"initiator\"") -> {
                                fullPayload.substring(
                                    fullPayload.indexOf("{"),
                                    fullPayload.indexOf(",\"initiator\"")
                                )
                            }

                            else -> {
                                fullPayload.substring(
                                    fullPayload.indexOf("{"),
                                    fullPayload.lastIndex - 1
                                )
                            }
                        }

                        val participantDataList =
                            gson.fromJson(fullPayload, FullTeleconferenceData::class.java)

                        ScopeModule.ioScope.launch {
                            fullTeleconferenceDataChannel.send(participantDataList)
                        }

                        // The flag is read from the untrimmed payload and is true only for the
                        // exact text "initiator":true with no spaces. In every other case false is
                        // sent. It is a separate launch from the data send, so the two channels
                        // may be read in either order.
                        ScopeModule.ioScope.launch {
                            val isInitiator = payload.contains("\"initiator\":true")
                            initiatorConferenceChannel.send(isInitiator)
                        }
                    }

                    message.contains(
                        "\"type\":\"volume\"",
                        ignoreCase = false
                    ) -> {
                        // The cut starts at the body value and drops the last two characters of
                        // the payload. The result is parsed as a JSON array.
                        val fullString = payload.substring(
                            payload.indexOf("\"body\":")
                                    + ParseJsonConstants.BODY_CONFERENCE_OFFSET,
                            payload.lastIndex - 1
                        )

                        val volumeParticipants: List<ParticipantVolumeData> =
                            Gson().fromJson(fullString, object : TypeToken<List<ParticipantVolumeData>>() {}.type)

                        // Each volume entry is sent in its own coroutine, so the channel's order
                        // is not bound to the array order.
                        volumeParticipants.forEach {
                            ScopeModule.ioScope.launch {
                                participantVolumeDataChannel.send(it)
                            }
                        }
                    }

                    message.contains(
                        "\"type\":\"partial\"",
                        ignoreCase = false
                    ) -> {
                        // Updates naming this account's own number are dropped. The return also
                        // leaves processEventMessage entirely.
                        if (message.contains("\"number\":\"${sipAccountData.number}\"")) {
                            return
                        }

                        // Unlike the full case, this cut starts at the key itself. The next cut
                        // begins at the first "{" so the key is skipped, and it ends two
                        // characters before the end.
                        val partialString = payload.substring(
                            payload.indexOf("\"body\":"),
                            payload.lastIndex + 1
                        )

                        val partialClearedString = partialString.substring(
                            partialString.indexOf("{"),
                            partialString.lastIndex - 1
                        )

                        val participant: ParticipantPartialData =
                            gson.fromJson(partialClearedString, ParticipantPartialData::class.java)

                        // participantList wins over memberList. When both are null an empty list
                        // is still published.
                        val participantEntities =
                            participant.participantList?.toList()
                                ?: participant.memberList?.toList()
                                ?: listOf()

                        ScopeModule.ioScope.launch {
                            participantPartialDataChannel.send(participantEntities)
                        }
                    }

                    message.contains(
                        "\"type\":\"stop_meeting\"",
                        ignoreCase = false
                    ) -> {
                        ScopeModule.ioScope.launch {
                            teleconferenceStopChannel.send(true)
                        }
                    }

                    message.contains(
                        "\"type\":\"cmd_microphone_off\"",
                        ignoreCase = false
                    ) -> {
                        ScopeModule.ioScope.launch {
                            // The whole raw frame is passed on, so the number check works on the
                            // frame text.
                            muteMicroOnNumberMatch(message)
                        }
                    }

                    message.contains(
                        "\"type\":\"cmd_microphone_on\"",
                        ignoreCase = false
                    ) -> {
                        ScopeModule.ioScope.launch {
                            unmuteMicroOnNumberMatch(message)
                        }
                    }

                    message.contains(
                        "\"type\":\"event_release\"",
                        ignoreCase = false
                    ) -> {
                        // The meeting is treated as stopped for this user only when the released
                        // uuid equals this account's number.
                        if (message.contains("\"uuid\":\"${sipAccountData.number}\"")) {
                            ScopeModule.ioScope.launch {
                                teleconferenceStopChannel.send(true)
                            }
                        }
                    }
                }
            }


            message.contains("\"event\":\"meetings/subscribe\"") -> {
                // The start index is fixed, so this parse relies on the payload's leading text
                // always having the same length. Ending at lastIndex drops only the final
                // character. A remainder of exactly "{}" publishes nothing.
                val fullPayload = payload.substring(40, payload.lastIndex)
                if (fullPayload == "{}") return
                val meetingSubscribeResponse =
                    gson.fromJson(fullPayload, MeetingSubscribeResponse::class.java)

                // Only the first non-null list among added, changed and deleted is published. A
                // reply carrying both added and deleted sends only added. A reply with none of
                // them sends an empty list to the added channel.
                when {
                    meetingSubscribeResponse.payload.added != null -> {
                        ScopeModule.ioScope.launch {
                            conferenceInfoDatesetChannel.send(meetingSubscribeResponse.payload.added)
                        }
                    }

                    meetingSubscribeResponse.payload.changed != null -> {
                        ScopeModule.ioScope.launch {
                            updateConferenceInfoDatesetChannel.send(meetingSubscribeResponse.payload.changed)
                        }
                    }

                    meetingSubscribeResponse.payload.deleted != null -> {
                        ScopeModule.ioScope.launch {
                            removedConferenceInfoDatasetChannel.send(meetingSubscribeResponse.payload.deleted)
                        }
                    }

                    else -> {
                        ScopeModule.ioScope.launch {
                            conferenceInfoDatesetChannel.send(listOf())
                        }
                    }
                }
            }
        }
    }

    /**
     * Replies are accepted only when the frame contains "status":200. Otherwise the payload is
     * parsed and logged as an error body, and nothing is published.
     */
    private fun processGraphQlMessage(message: String, payload: String) {
        Logger.d(TAG, "GET GRAPH QL MESSAGE $message \n $payload")
        when {
            // Key checks are ordered. A paging reply also contains "contactSearch", so the
            // "contactCount" check must stay ahead of the search branch, or paging would stop
            // after the first page.
            message.contains("\"status\":200") -> {
                when {
                    message.contains("\"labels\":") -> {
                        // The fixed start skips a constant-length prefix, and length - 2 drops the
                        // two closing characters. The sources, fullContactInfo and phone branches
                        // below use the same scheme with their own start values.
                        val labelsString = payload
                            .substring(
                                18,
                                payload.length - 2
                            )

                        val list = gson.fromJson<List<Label>>(
                            labelsString,
                            object : TypeToken<List<Label>>() {}.type
                        )
                        ScopeModule.ioScope.launch {
                            labelsChannel.send(list)
                        }
                    }

                    message.contains("\"sources\":") -> {
                        val sourcesSubString = payload
                            .substring(
                                19,
                                payload.length - 2
                            )

                        val list = gson.fromJson<List<Sources>>(
                            sourcesSubString,
                            object : TypeToken<List<Sources>>() {}.type
                        )
                        ScopeModule.ioScope.launch {
                            sourcesChannel.send(list)
                        }
                    }

                    // Pages through all contacts with limit 100. For example, with count 250: the
                    // first reply (offset 0) clears the list, moves offset to 100 and requests
                    // offset 100. The second reply moves offset to 200 and requests 200. The third
                    // reply moves offset to 300, which is at least 250, so the sorted list is sent
                    // and offset is reset to 0.
                    message.contains("\"data\":{\"contactCount\"") -> {
                        try {
                            val elphApiContactDataWrapper: ElphApiContactDataWrapper =
                                gson.fromJson(
                                    payload,
                                    ElphApiContactDataWrapper::class.java
                                )
                            val data = elphApiContactDataWrapper.data
                            // The total is refreshed from every page, so later pages decide
                            // against the newest count.
                            contactLoadInfo.count = data.contactCount
                            val contactSearch = data.contactSearch

                            // The list is cleared only on the reply that starts a new run, while
                            // offset is still 0.
                            if (contactLoadInfo.offset == 0) {
                                globalContacts.clear()
                            }

                            // Смещение для следующей страницы
                            runBlocking {
                                contactLoadInfo.offset += contactLoadInfo.limit
                            }

                            // Проверка наличия уже имеющихся контактов
                            if (contactLoadInfo.offset > 0) {
                                // Duplicates are skipped by equals, so overlapping pages do not
                                // repeat contacts.
                                contactSearch.forEach {
                                    if (globalContacts.contains(it).not()) {
                                        globalContacts.add(it)
                                    }
                                }
                            }

                            // Проверка количество полученных контактов с полным списком контактов
                            if (contactLoadInfo.offset < contactLoadInfo.count) {
                                // This object is passed as the socket, so the next page's reply
                                // comes back through onMessage to this same branch.
                                getContacts(
                                    socket = this,
                                    sourceId = sourceId,
                                    searchString = "",
                                    limit = contactLoadInfo.limit,
                                    offset = contactLoadInfo.offset
                                )
                            }

                            // Отправка в канал
                            // Only the reply that ends the paging publishes. Until then the
                            // accumulated list is not sent, and it is sorted by name before
                            // sending. Both are settled here on the socket's thread, before the
                            // next page's reply can move the offset or add to the list.
                            if (contactLoadInfo.offset >= contactLoadInfo.count) {
                                // With count 0, the first reply already reaches this point and
                                // publishes the just-cleared, empty list.
                                val sorted = globalContacts.sortedBy { it.contactName }
                                contactLoadInfo.offset = 0
                                ScopeModule.ioScope.launch {
                                    fullContactsInfoChannel.send(sorted)
                                }
                            }
                        } catch (e: Exception) {
                            // The failing page is logged as the range from offset to offset plus
                            // limit. The listener gets the shared ContactLoadInfo object itself,
                            // not a copy.
                            Logger.e(
                                TAG,
                                "Error occurred with ${contactLoadInfo.offset} to ${contactLoadInfo.offset + contactLoadInfo.limit} \n ex: ${e.localizedMessage} \n ${e.stackTrace}"
                            )
                            onErrorLoadContactsListener.invoke(contactLoadInfo)

                            // Смещение для следующей страницы
                            runBlocking {
                                // The failed page is skipped: the offset is advanced and the next
                                // page is requested while the count allows it. This path never
                                // publishes or resets the offset.
                                contactLoadInfo.offset += contactLoadInfo.limit
                            }

                            // Проверка количество полученных контактов с полным списком контактов
                            if (contactLoadInfo.offset < contactLoadInfo.count) {
                                getContacts(
                                    socket = this,
                                    sourceId = sourceId,
                                    searchString = "",
                                    limit = contactLoadInfo.limit,
                                    offset = contactLoadInfo.offset
                                )
                            }
                        }
                    }

                    // Results go to the same channel as the paged contact list, so its consumers
                    // receive both kinds.
                    message.contains("\"fullContactInfo\":") -> {
                        val fullCardSubstring = payload
                            .substring(
                                27,
                                payload.length - 2
                            )

                        val list = gson.fromJson<List<Contact>>(
                            fullCardSubstring,
                            object : TypeToken<List<Contact>>() {}.type
                        )
                        ScopeModule.ioScope.launch {
                            fullContactsInfoChannel.send(list)
                        }
                    }

                    // The key "contactSearch" with its quotes is 15 characters, so adding 16 also
                    // skips the colon and lands on the first character of the value.
                    message.contains("\"contactSearch\":") -> {
                        val contactsSubstring = payload
                            .substring(
                                payload.indexOf("\"contactSearch\"") + 16,
                                payload.length - 2
                            )

                        val contacts = gson.fromJson<List<Contact>>(
                            contactsSubstring,
                            object : TypeToken<List<Contact>>() {}.type
                        )
                        ScopeModule.ioScope.launch {
                            searchContactsChannel.send(contacts)
                        }
                    }

                    // A phone reply yields a single FullPhoneInfo object, not a list.
                    message.contains("\"phone\":") -> {
                        val phoneSubstring = payload
                            .substring(
                                17,
                                payload.length - 2
                            )

                        val phoneInfoEntity =
                            gson.fromJson(
                                phoneSubstring,
                                FullPhoneInfo::class.java
                            )
                        ScopeModule.ioScope.launch {
                            fullPhoneInfoChannel.send(phoneInfoEntity)
                        }
                    }

                    // This is the fallback for any other data reply. Only replies that contain a
                    // label are handled, and all others publish nothing.
                    message.contains("\"data\":") -> {
                        if (message.contains("\"label\":")) {
                            // Контакт
                            val contactSubstring = payload
                                .substring(
                                    19,
                                    payload.indexOf("\"label\":") - 1
                                )

                            val contact =
                                gson.fromJson(
                                    contactSubstring,
                                    Contact::class.java
                                )

                            // Label
                            val labelWithBrackets = payload
                                .substring(
                                    payload.indexOf("\"label\":{") + 8,
                                    payload.length - 2
                                )

                            val label =
                                gson.fromJson(
                                    labelWithBrackets,
                                    Label::class.java
                                )

                            ScopeModule.ioScope.launch {
                                contactLabelChannel.send(contact to label)
                            }
                        }


                    }
                }
            }

            else -> {
                Logger.d(TAG, "$WEBSOCKET_ELPH_API_TAG ${gson.fromJson(payload, ErrorBody::class.java)}")
            }
        }


    }

    /**
     * The steps after the status checks run for every login reply, including a 401 and replies
     * matching neither status.
     */
    private fun processLoginMessage(message: String, payload: String) {
        when {
            // Ошибочный ответ при входе в акк
            message.contains("\"status\":401") -> {
                // The parsed body is only logged. The listener receives a new body with a
                // localized invalid-credentials message and code 401.
                val errorBody = gson.fromJson(payload, ErrorBody::class.java)
                errorBody.code = 401
                Logger.w(TAG, "$WEBSOCKET_ELPH_API_TAG Error while login $errorBody")
                socketState = State.Disconnected()
                loginObserveReadyListener?.onLoginFailed(
                    ErrorBody(
                        error = ApplicationIpPhone.getContext().getString(R.string.invalid_login_and_password),
                        code = "401".toInt()
                    )
                )

                // Closes normally with code 1000 after a rejected login.
                socket.close(1000, "bye")
            }

            // Вошли в аккаунт и получили токен
            message.contains("\"status\":200") -> {
                // The token is stored before loginObserver is built below, so subscribers see it.
                elphApiToken = gson.fromJson(payload, ElphApiToken::class.java)
                elphApiToken?.service = service
                // Токены в журнал не выводятся
                Logger.d(TAG, "$WEBSOCKET_ELPH_API_TAG ${elphApiToken?.let { encryptTokenForLogging(payload) }}")
                State.Connecting()
            }
        }


        // Observable.create is cold: each subscription re-reads elphApiToken. With no token it
        // emits a bare Throwable. The later onComplete then has no effect, because an RxJava
        // emitter is already terminated after onError.
        loginObserver = Observable.create { emitter ->
            elphApiToken?.let {
                if (emitter.isDisposed.not())
                    emitter.onNext(it)
            } ?: emitter.onError(Throwable())
            if (emitter.isDisposed.not()) {
                emitter.onComplete()
            }
        }

        // Both requests carry the token that was just stored, or an empty token if none.
        getElphApiVersion()
        getSswVersion()

        loginObserveReadyListener?.onLoginObserveReady()
    }


    /**
     * Only a frame containing 200 produces a ConferenceId for the listener. Other replies are
     * dropped silently.
     */
    private fun processMeetingStartMessage(message: String, payload: String) {
        when {
            message.contains("200") -> {
                val conferenceId: ConferenceId = gson.fromJson(payload, ConferenceId::class.java)
                Logger.d(TAG, "$WEBSOCKET_ELPH_API_TAG CREATE CONF WITH ID $conferenceId")
                confReceivedListener?.onConfIDReceive(conferenceId)
            }


        }
    }

    private fun processVersionMessage(message: String, payload: String) {
        // An empty version string leaves the previously stored preference unchanged.
        if (message.contains("200")) {
            when {
                message.contains("info/getElphApiVersion") -> {
                    val version: ElphApiVersion =
                        gson.fromJson(payload, ElphApiVersion::class.java)
                    if (version.elphApiVersion.isNotEmpty()) {
                        ServerVersionsPref.INSTANCE.elphApiVersion = version.elphApiVersion
                    }
                }

                message.contains("mediator/getSswVersion") -> {
                    val version: SswVersion = gson.fromJson(payload, SswVersion::class.java)
                    if (version.sswVersion.isNotEmpty()) {
                        ServerVersionsPref.INSTANCE.sswServerVersionFromElphApi = version.sswVersion
                    }
                }
            }
        }
        // Старый сервер версии ниже 2.2.0
        else if (message.contains("500") && message.contains("info/getElphApiVersion")) {
            // Stores a localized marker string in place of a version number.
            ServerVersionsPref.INSTANCE.elphApiVersion =
                ApplicationIpPhone.getContext().getString(R.string.version_less_2_2_0)
        }
    }

    /**
     * Аутентификация на сервере; при пустом токене используется токен, полученный при входе
     */
    fun authenticate(token: String = "") {
        // Falls back to the stored login token only when no token is passed in.
        val json = Gson().toJson(
            ElphApiSocketMessage(
                action = "auth",
                requestId = updateRequestId(),
                service = service.name,
                payload = ElphApiAuthPayload(
                    token = token.ifEmpty {
                        elphApiToken?.token.toString()
                    }
                )
            )
        )

        // Sent directly rather than through sendMessage, so this message is never logged.
        socket.send(json)
    }

    fun closeSocket(text: String) {
        // Closes with status code 1002 and the caller's reason text.
        socket.close(1002, text)
    }

    fun sendMessage(text: String) {
        // Значение токена в журнал не выводится
        val maskedText = text.replace(Regex("\"token\"\\s*:\\s*\"[^\"]*\""), "\"token\":\"******\"")
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG sendMessage $maskedText")
        socket.send(
            text
        )
    }

    fun setAuthObserveReadyListener(authObserveReadyListener: AuthObserveReadyListener) {
        this.authObserveReadyListener = authObserveReadyListener
    }

    fun setConferenceReceivedListener(conferenceReceivedListener: ConferenceReceivedListener) {
        this.confReceivedListener = conferenceReceivedListener
    }

    fun setErrorLoadContactsListener(errorLoadContactsListener: (ContactLoadInfo) -> Unit) {
        this.onErrorLoadContactsListener = errorLoadContactsListener
    }

    fun setLoginObserveReadyListener(loginObserveReadyListener: LoginObserveReadyListener) {
        this.loginObserveReadyListener = loginObserveReadyListener
    }


    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG onClosed $code $reason")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG onClosing $code $reason")
    }

    /**
     * A failure with no message becomes UNKNOWN_ERROR_OCCURRED and signals the reconnection
     * channel instead of failing the login. An UnknownHostException is reported as
     * NOT_CONNECTED_TO_SERVER with code 502. Any other message goes to onLoginFailed. socketState
     * is not changed here.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG onFailure ${t.message} ${response?.code}")
        t.printStackTrace()

        var errorBody = ErrorBody(error = t.message ?: "UNKNOWN_ERROR_OCCURRED")

        if (t is UnknownHostException) {
            errorBody = ErrorBody(
                error = "NOT_CONNECTED_TO_SERVER",
                code = "502".toInt()
            )
        }

        if (errorBody.error == "UNKNOWN_ERROR_OCCURRED") {
            ScopeModule.ioScope.launch {
                reconnectionChannel.send(true)
            }
        } else {
            loginObserveReadyListener?.onLoginFailed(errorBody)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // The frame must contain "payload": before ,"status". If either is missing, indexOf
        // returns -1, substring throws, and the frame is not dispatched.
        val fullPart =
            text.substring(
                text.indexOf("\"payload\":"),
                text.indexOf(",\"status\"")
            )

        // The start index comes from the first colon of the whole frame, not of fullPart. For a
        // frame beginning {"action":, that colon is at index 9, and because "payload": is 10
        // characters, index 10 in fullPart is the start of the value.
        var payload =
            fullPart.substring(
                text.indexOf(":") + 1,
                fullPart.lastIndex + 1
            )

        // Handlers get the raw payload. Masking happens afterwards and affects only the log line.
        parseMessageFromWebsocket(text, payload)

        if (text.contains("login") && payload.contains("\"token\":")) {
            payload = encryptTokenForLogging(payload)
        }

        if (payload.isEmptyLog().not()) {
            Logger.d(TAG, "$WEBSOCKET_ELPH_API_TAG onMessage str - $payload")
        }

        // The same raw frame is also handed to the address book service, after this class's own
        // handlers have run.
        addressBookService.onResponse(text)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socketState = State.Connecting()
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG OPEN ${response.code}")

        // Call logs in with the SIP number. Teleconference uses the conference login and falls
        // back to the number when that login is empty.
        val login = when (service) {
            is Service.Call -> {
                sipAccountData.number
            }

            is Service.Teleconference -> {
                sipAccountData.conferenceLogin.ifEmpty {
                    sipAccountData.number
                }
            }
        }

        // The teleconference password has no fallback. Both services send the conference domain.
        val pass = when (service) {
            is Service.Call -> {
                sipAccountData.password
            }

            is Service.Teleconference -> {
                sipAccountData.conferencePassword
            }
        }

        val logPassObject = ElphApiSocketMessage(
            action = "login",
            requestId = updateRequestId(),
            service = service.name,
            payload = ElphApiLoginPayload(
                login = login,
                password = pass,
                profile = "default",
                domain = sipAccountData.conferenceDomain
            )
        )

        // The JSON is serialized before the payload is swapped for the masked copy. Swapping first
        // would send asterisks as the credentials.
        val json = gson.toJson(logPassObject)
        logPassObject.payload = ElphApiLoginPayload(
            login = "******",
            password = "******",
            profile = "default",
            domain = sipAccountData.conferenceDomain
        )
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG SEND LOGIN ${gson.toJson(logPassObject)}")

        // OkHttp returns false when the message cannot be queued, but the state still moves to
        // Authenticating.
        val isSendAuth = webSocket.send(json)
        Logger.i(TAG, "$WEBSOCKET_ELPH_API_TAG IS SEND AUTHORIZATION $isSendAuth")
        socketState = State.Authenticating()
    }

    /**
     * Post-increment, so ids go 0, 1, 2 in call order. The login sent from onOpen gets 0 when it
     * is the first call.
     */
    fun updateRequestId() = requestId++

    sealed class Service(val name: String) {
        // The name is the value written to each message's service field. The when expressions in
        // onOpen must cover every subclass, so adding one is a compile error until they do.
        data object Teleconference : Service("teleconference")
        data object Call : Service("call")
    }

    /**
     * The limit is the page size. The offset is the start of the next page to request. The count
     * is the server's total, -1 until the first page reply arrives.
     */
    data class ContactLoadInfo(
        val limit: Int = 100,
        var offset: Int = 0,
        var count: Int
    )

    interface ConferenceReceivedListener {
        fun onConfIDReceive(conferenceId: ConferenceId)
    }

    interface AuthObserveReadyListener {
        fun onAuthObserveReady()

        /**
         * Failure callbacks have empty defaults, so implementers must supply only the ready
         * callback.
         */
        fun onAuthFailed(errorBody: ErrorBody) {}
    }

    interface LoginObserveReadyListener {
        fun onLoginObserveReady()

        fun onLoginFailed(errorBody: ErrorBody) {}
    }

    object ParseJsonConstants {
        /**
         * Equals the length of the literal "body": including the quotes and colon, so adding it to
         * that key's index gives the start of the value.
         */
        const val BODY_CONFERENCE_OFFSET = 7
    }

    companion object {
        /**
         * Used as the log tag for every message this class writes.
         */
        val TAG = "ElphApiWebSocket"
        const val WEBSOCKET_ELPH_API_TAG = "WEBSOCKET ELPH API:"
    }
}
