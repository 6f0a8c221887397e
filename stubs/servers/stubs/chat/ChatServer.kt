// Stand-in for the chat server (a Rocket.Chat-style host: REST under /api/v1 and a DDP-style
// websocket at /websocket), not the real thing. Users, rooms, subscriptions, messages, reactions,
// files and avatars live in memory; changes are pushed to subscribed websocket sessions.
package stubs.chat

import com.squareup.moshi.Moshi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

typealias Doc = MutableMap<String, Any?>

class ChatServer : Dispatcher() {
    private class ApiError(message: String, val code: Int = 400) : Exception(message)
    private class Session(val socket: WebSocket) { var userId: String? = null; val subs = HashMap<String, Pair<String, List<Any?>>>() }

    private val server = MockWebServer().also { it.dispatcher = this }
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val ids = AtomicLong()
    val users = LinkedHashMap<String, Doc>()
    val rooms = LinkedHashMap<String, Doc>()
    val messages = ArrayList<Doc>()
    val pushTokens = ArrayList<Doc>()
    private val passwords = HashMap<String, String>()
    private val tokens = HashMap<String, String>()
    private val subscriptions = HashMap<Pair<String, String>, Doc>()
    private val deleted = ArrayList<Doc>()
    private val removedRooms = ArrayList<Doc>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val sessions = CopyOnWriteArrayList<Session>()

    /** Starts on a port the OS chooses and returns the base URL, such as http://localhost:PORT. */
    fun start(): String { server.start(); return url }
    val url get() = server.url("/").toString().trimEnd('/')
    fun stop() = server.shutdown()

    // Ids come from one counter shared by users, rooms, subscriptions, messages, tokens, sessions
    // and pin order, so they read id1, id2 and so on in order of creation, unlike the real
    // server's random ids.
    private fun newId() = "id${ids.incrementAndGet()}"
    // Times are kept and sent as epoch milliseconds, while the real server sends ISO date strings
    // over REST and {$date: millis} objects over the websocket; of the times sent here, only the
    // lastRead of readmark-changed is wrapped that way.
    private fun now() = System.currentTimeMillis()

    @Synchronized fun addUser(username: String, password: String, name: String = username): String {
        val id = newId()
        users[id] = mutableMapOf("_id" to id, "username" to username, "name" to name, "status" to "offline", "active" to true, "roles" to listOf("user"), "utcOffset" to 0)
        passwords[id] = password
        return id
    }

    /** Adds a room of [type] (c, p, d or tc) with the given members; the first one owns it. */
    @Synchronized fun addRoom(name: String, type: String, vararg usernames: String): String {
        val members = usernames.map { n -> users.values.first { it["username"] == n } }
        val id = newId()
        rooms[id] = mutableMapOf("_id" to id, "t" to type, "name" to name, "fname" to name, "u" to members.firstOrNull()?.let(::simple),
            "ts" to now(), "_updatedAt" to now(), "ro" to false, "usernames" to mutableListOf<String>(), "uids" to mutableListOf<String>(),
            "owners" to members.take(1).map { it["_id"] }.toMutableList())
        members.forEach { join(rooms[id]!!, it) }
        return id
    }

    @Synchronized fun addMessage(roomId: String, username: String, text: String): Doc =
        post(rooms[roomId]!!, users.values.first { it["username"] == username }, mutableMapOf("msg" to text))

    /** Posts a file message as if [username] had uploaded [bytes] named [name] with the text [text]. */
    @Synchronized fun addFile(roomId: String, username: String, name: String, type: String, bytes: ByteArray, text: String = ""): Doc =
        upload(rooms[roomId]!!, users.values.first { it["username"] == username }, mapOf("file" to Triple(name, type, bytes), "msg" to Triple(null, "text/plain", text.toByteArray())))["message"] as Doc

    private fun simple(u: Doc) = mapOf("_id" to u["_id"], "username" to u["username"], "name" to u["name"])
    private fun userView(u: Doc) = u.filterKeys { it in setOf("_id", "username", "name", "status", "avatarETag") }
    private fun uids(room: Doc) = (room["uids"] as List<*>).map { it as String }
    @Suppress("UNCHECKED_CAST") private fun doc(value: Any?) = value as Doc?
    private fun sub(room: Doc, userId: String) = subscriptions[room["_id"] to userId]

    private fun join(room: Doc, user: Doc) {
        val uid = user["_id"] as String
        if (uid in uids(room)) return
        @Suppress("UNCHECKED_CAST") (room["uids"] as MutableList<String>).add(uid)
        @Suppress("UNCHECKED_CAST") (room["usernames"] as MutableList<String>).add(user["username"] as String)
        subscriptions[room["_id"] as String to uid] = mutableMapOf("_id" to newId(), "rid" to room["_id"], "u" to simple(user), "t" to room["t"],
            "name" to room["name"], "fname" to room["fname"], "unread" to 0, "ls" to now(), "ts" to now(), "f" to false, "open" to true)
        notifyUser(uid, "rooms-changed", "inserted", view(room, uid))
        notifyUser(uid, "subscriptions-changed", "inserted", sub(room, uid))
    }

    private fun leave(room: Doc, uid: String) {
        (room["uids"] as MutableList<*>).remove(uid)
        (room["usernames"] as MutableList<*>).remove(users[uid]!!["username"])
        subscriptions.remove(room["_id"] as String to uid)
        removedRooms.add(mutableMapOf("_id" to room["_id"], "uid" to uid, "_deletedAt" to now()))
        notifyUser(uid, "rooms-changed", "removed", mapOf("_id" to room["_id"]))
    }

    /** The room as [uid] lists it: room fields with that user's subscription state. */
    private fun view(room: Doc, uid: String): Doc {
        val sub = sub(room, uid)
        val other = if (room["t"] == "d") uids(room).firstOrNull { it != uid }?.let { users[it] } else null
        return (room + mapOf("f" to sub?.get("f"), "_sequence" to sub?.get("_sequence"), "ls" to sub?.get("ls"), "unread" to sub?.get("unread"), "userMentions" to 0, "groupMentions" to 0) +
            (other?.let { mapOf("name" to it["username"], "fname" to it["name"]) } ?: emptyMap())).toMutableMap()
    }

    private fun room(id: Any?, me: Doc, member: Boolean = true): Doc {
        val room = rooms[id] ?: throw ApiError("room $id not found")
        if (member && me["_id"] !in uids(room)) throw ApiError("not a member of room $id")
        return room
    }

    private fun message(id: Any?) = messages.firstOrNull { it["_id"] == id } ?: throw ApiError("message $id not found")

    /** Stores a new message in [room] from [user], updates the room and pushes it to subscribers. */
    private fun post(room: Doc, user: Doc, fields: Doc): Doc {
        val msg = (mutableMapOf<String, Any?>("_id" to newId(), "rid" to room["_id"], "msg" to "", "ts" to now(), "u" to simple(user), "unread" to true) + fields).toMutableMap()
        msg["_updatedAt"] = msg["ts"]
        messages.add(msg)
        room["lastMessage"] = msg
        room["_updatedAt"] = now()
        uids(room).forEach { uid ->
            if (uid != user["_id"]) sub(room, uid)?.let { it["unread"] = (it["unread"] as Int) + 1; notifyUser(uid, "subscriptions-changed", "updated", it) }
            notifyUser(uid, "rooms-changed", "updated", view(room, uid))
        }
        emit("stream-room-messages", room["_id"] as String, msg)
        return msg
    }

    private fun changed(msg: Doc) {
        msg["_updatedAt"] = now()
        emit("stream-room-messages", msg["rid"] as String, msg)
    }

    private fun quote(msg: Doc) = mapOf("_id" to msg["_id"], "rid" to msg["rid"], "ts" to msg["ts"], "msg" to msg["msg"], "u" to msg["u"],
        "attachments" to msg["attachments"], "_updatedAt" to msg["_updatedAt"])

    // ---- realtime ----

    private fun emit(collection: String, eventName: String, vararg args: Any?) {
        val frame = json.toJson(mapOf("msg" to "changed", "collection" to collection, "id" to "id",
            "fields" to mapOf("eventName" to eventName, "args" to args.toList())))
        // A frame goes to every session with a matching subscription, logged in or not and whoever
        // its user is, whereas the real server lets a user listen only to their own
        // stream-notify-user events and to rooms they may read.
        sessions.forEach { s -> if (s.subs.values.any { it.first == collection && eventName in it.second }) s.socket.send(frame) }
    }

    /** Whether a connected client listens to [eventName] of [collection] (e.g. a room's new messages). */
    fun subscribed(collection: String, eventName: String) = synchronized(this) { sessions.any { s -> s.subs.values.any { it.first == collection && eventName in it.second } } }

    private fun notifyUser(uid: String, event: String, vararg args: Any?) = emit("stream-notify-user", "$uid/$event", *args)

    private fun presence(user: Doc, status: String) {
        user["status"] = status
        emit("stream-user-presence", user["_id"] as String, status)
        notifyUser(user["_id"] as String, "userData", mapOf("status" to status))
    }

    private inner class Listener : WebSocketListener() {
        private lateinit var session: Session
        override fun onOpen(webSocket: WebSocket, response: Response) { session = Session(webSocket).also { sessions.add(it) } }
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@ChatServer) { frame(session, doc(json.fromJson(text))!!) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); closed() }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()
        private fun closed() = synchronized(this@ChatServer) {
            if (!sessions.remove(session)) return
            val user = users[session.userId] ?: return
            if (sessions.none { it.userId == session.userId }) presence(user, "offline")
        }
    }

    private fun frame(s: Session, f: Doc) {
        fun send(vararg pairs: Pair<String, Any?>) = s.socket.send(json.toJson(mapOf(*pairs)))
        val params = f["params"] as List<*>? ?: emptyList<Any?>()
        when (f["msg"]) {
            "connect" -> send("msg" to "connected", "session" to newId())
            "ping" -> send("msg" to "pong")
            "sub" -> { s.subs[f["id"] as String] = f["name"] as String to params; send("msg" to "ready", "subs" to listOf(f["id"])) }
            "unsub" -> { s.subs.remove(f["id"]); send("msg" to "nosub", "id" to f["id"]) }
            "method" -> try {
                send("msg" to "result", "id" to f["id"], "result" to method(s, f["method"] as String, params))
            } catch (e: Exception) {
                // The error object holds only error and reason, fewer fields than a real method
                // error carries, such as message and errorType.
                send("msg" to "result", "id" to f["id"], "error" to mapOf("error" to ((e as? ApiError)?.code ?: 500), "reason" to e.message))
            }
        }
    }

    private fun method(s: Session, name: String, params: List<*>): Any? {
        if (name == "login") {
            // Only the resume-token form of login is taken; a login with user and password over
            // the websocket, which the real server accepts, has no resume key and fails here with
            // the 403 logged-out error.
            val uid = tokens[doc(params[0])?.get("resume")] ?: throw ApiError("You've been logged out by the server.", 403)
            s.userId = uid
            presence(users[uid]!!, "online")
            return mapOf("id" to uid, "token" to doc(params[0])!!["resume"])
        }
        val me = users[s.userId] ?: throw ApiError("not logged in", 401)
        // Besides login, just these three methods exist; any other, of which the real server has
        // many, answers with a 404 error.
        when (name) {
            "stream-notify-room" -> {
                val key = params[0] as String
                emit("stream-notify-room", key, *params.drop(1).toTypedArray())
                if (key.endsWith("/typing")) emit("stream-notify-room", key.replace("/typing", "/user-activity"),
                    mapOf("userId" to me["_id"], "username" to me["username"], "name" to me["name"], "typing" to params[2]))
            }
            "leaveRoom" -> leave(room(params[0], me), me["_id"] as String)
            "eraseRoom" -> room(params[0], me).let { r -> uids(r).forEach { leave(r, it) }; rooms.remove(r["_id"]) }
            else -> throw ApiError("method $name not found", 404)
        }
        return true
    }

    // ---- HTTP ----

    @Synchronized override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val me = users[tokens[request.getHeader("X-Auth-Token")]]?.takeIf { it["_id"] == request.getHeader("X-User-Id") }
        return when {
            path == "/websocket" -> MockResponse().withWebSocketUpgrade(Listener())
            path.startsWith("/api/v1/") -> try {
                reply(200, api(path.removePrefix("/api/v1/"), request, me) + ("success" to true))
            } catch (e: Exception) {
                val code = (e as? ApiError)?.code ?: 400
                reply(code, mapOf("success" to false, "status" to "error", "error" to e.message, "errorType" to "error-$code"))
            }
            // Uploaded files and avatars are served only to requests with a valid X-Auth-Token and
            // matching X-User-Id header; the real server also accepts the rc_uid and rc_token
            // cookies or query parameters, and serves avatars without login.
            me == null -> reply(401, mapOf("error" to "Unauthorized"))
            else -> files[path]?.let { MockResponse().setHeader("Content-Type", it.first).setBody(Buffer().write(it.second)) }
                ?: MockResponse().setResponseCode(404)
        }
    }

    private fun reply(code: Int, body: Map<String, Any?>) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    private fun api(method: String, request: RecordedRequest, user: Doc?): Map<String, Any?> {
        val form = request.getHeader("Content-Type").orEmpty().startsWith("multipart/")
        val body = if (form) emptyMap() else doc(request.body.readUtf8().takeIf { it.isNotEmpty() }?.let { json.fromJson(it) }) ?: emptyMap()
        val query = { name: String -> request.requestUrl!!.queryParameter(name) }
        val offset = query("offset")?.toInt() ?: 0
        val count = query("count")?.toInt() ?: 50
        fun <T> List<T>.page(from: Int = offset, size: Int = count) = drop(from).take(size)
        // info always reports version 6.0.0, and login matches the user field against usernames
        // only, where the real server also takes an email address, a resume token or two-factor
        // codes.
        when (method) {
            "info" -> return mapOf("version" to "6.0.0")
            "login" -> {
                val u = users.values.firstOrNull { it["username"] == body["user"] }
                if (u == null || passwords[u["_id"]] != body["password"]) throw ApiError("Unauthorized", 401)
                val token = newId() + "-token"
                tokens[token] = u["_id"] as String
                return mapOf("status" to "success", "data" to mapOf("userId" to u["_id"], "authToken" to token, "me" to userView(u)))
            }
        }
        val me = user ?: throw ApiError("You must be logged in to do this.", 401)
        val uid = me["_id"] as String
        val kind = method.substringBefore('.')
        val action = if (kind in setOf("groups", "channels", "im")) method.substringAfter('.') else method
        // Beyond room membership and the sender check in chat.update, no role or permission is
        // tested, so any member may kick, set owners, delete others' messages, erase a room or
        // change its settings, all of which need permissions on the real server.
        return when (action) {
            "me" -> me
            "rooms.sync" -> {
                val preview = doc(body["preview"]) ?: mutableMapOf()
                val since = ((preview["updatedSince"] as Number?)?.toLong() ?: 0) * 1000
                val deletedSince = ((doc(body["removed"])?.get("deletedSince") as Number?)?.toLong() ?: 0) * 1000
                val required = doc(body["required"])
                val mine = rooms.values.filter { uid in uids(it) && it["_updatedAt"] as Long >= since && it["t"] != "tc" }
                    .sortedByDescending { doc(it["lastMessage"])?.get("ts") as Long? ?: it["ts"] as Long }
                val from = (preview["offset"] as Number?)?.toInt() ?: 0
                val page = mine.page(from, (preview["count"] as Number?)?.toInt() ?: 30)
                val gone = removedRooms.filter { it["uid"] == uid && it["_deletedAt"] as Long >= deletedSince }.map { it - "uid" }
                val saved = if (required?.get("saved") == true) rooms.values.firstOrNull { it["savedBy"] == uid }
                    ?: rooms[addRoom("saved", "p", me["username"] as String)]!!.also { it["savedBy"] = uid } else null
                val support = if (required?.get("support") == true) rooms.values.firstOrNull { it["name"] == "supportuser" && uid in uids(it) } else null
                mapOf("required" to mapOf("saved" to saved?.let { view(it, uid) }, "support" to support?.let { view(it, uid) }),
                    "removed" to mapOf("count" to gone.size, "offset" to 0, "total" to gone.size, "selection" to gone),
                    "preview" to mapOf("count" to page.size, "offset" to from, "total" to mine.size, "selection" to page.map { view(it, uid) }))
            }
            "roles" -> room(query("roomId"), me).let { r ->
                mapOf("roles" to (r["owners"] as List<*>).map { mapOf("_id" to "${r["_id"]}-$it", "rid" to r["_id"], "u" to simple(users[it]!!), "roles" to listOf("owner")) })
            }
            "members" -> room(query("roomId"), me).let { r ->
                mapOf("members" to uids(r).page().map { userView(users[it]!!) }, "count" to count, "offset" to offset, "total" to uids(r).size)
            }
            "messages" -> {
                val rid = room(query("roomId"), me)["_id"]
                val list = messages.filter { it["rid"] == rid }.sortedByDescending { it["ts"] as Long }
                mapOf("messages" to list.page(), "count" to list.page().size, "offset" to offset, "total" to list.size)
            }
            "chat.getMessageViewers" -> {
                val msg = message(query("messageId"))
                val viewers = uids(room(msg["rid"], me)).filter { it != doc(msg["u"])!!["_id"] }
                    .mapNotNull { id -> sub(rooms[msg["rid"]]!!, id)?.takeIf { it["ls"] as Long >= msg["ts"] as Long }?.let { mapOf("u" to userView(users[id]!!), "ls" to it["ls"]) } }
                mapOf("count" to viewers.page().size, "offset" to offset, "total" to viewers.size, "selection" to viewers.page())
            }
            "chat.getDeletedMessages" -> {
                val since = query("since")?.toLong() ?: 0
                val rid = room(query("roomId"), me)["_id"]
                val list = deleted.filter { it["rid"] == rid && it["_deletedAt"] as Long >= since }.map { it - "rid" }
                mapOf("messages" to list, "count" to list.size, "offset" to 0, "total" to list.size)
            }
            "spotlight.paginated" -> {
                val q = query("query").orEmpty()
                val found = users.values.filter { it["_id"] != uid && ((it["username"] as String).contains(q, true) || (it["name"] as String).contains(q, true)) }
                val inRooms = rooms.values.filter { (it["t"] == "c" || uid in uids(it)) && it["t"] != "d" && (it["name"] as String).contains(q, true) }
                mapOf("count" to count, "offset" to offset, "rooms" to mapOf("total" to inRooms.size, "selection" to inRooms.page()),
                    "users" to mapOf("total" to found.size, "selection" to found.page().map(::userView)))
            }
            "rooms.pin", "rooms.unpin" -> {
                val r = room(body["roomId"], me).also { it["_updatedAt"] = now() }
                val s = sub(r, uid)!!
                s["f"] = action == "rooms.pin"
                s["_sequence"] = if (action == "rooms.pin") ids.incrementAndGet() else null // pin order; the app lists rooms with one as pinned
                notifyUser(uid, "subscriptions-changed", "updated", s)
                emptyMap()
            }
            "rooms.teleconference" -> {
                val r = rooms.values.firstOrNull { it["meetingId"] == body["meetingId"] }
                    ?: rooms[addRoom(body["meetingId"] as String, "tc")]!!.also { it["meetingId"] = body["meetingId"] }
                join(r, me)
                mapOf("room" to r)
            }
            "rooms.attachWebRTCCall" -> { me["callId"] = body["callId"]; emptyMap() }
            "subscriptions.read" -> {
                val r = room(body["rid"], me)
                val s = sub(r, uid)!!
                s["unread"] = 0
                s["ls"] = now()
                // A message is read once every member but its sender has seen it (read receipts): its unread flag clears.
                messages.filter { m -> m["rid"] == r["_id"] && m["unread"] == true && uids(r).all { it == doc(m["u"])!!["_id"] || sub(r, it)!!["ls"] as Long >= m["ts"] as Long } }
                    .forEach { it["unread"] = false; changed(it) }
                notifyUser(uid, "readmark-changed", mapOf("rid" to body["rid"], "lastRead" to mapOf("\$date" to s["ls"])))
                notifyUser(uid, "subscriptions-changed", "updated", s)
                emptyMap()
            }
            "push.token" -> mapOf("result" to (mutableMapOf("_id" to newId(), "token" to body["value"], "type" to body["type"], "appName" to body["appName"],
                "userId" to uid, "enabled" to true, "createdAt" to now(), "updatedAt" to now(), "encryption" to body["encryption"]).also { pushTokens.add(it) }))
            "create" -> {
                if (kind == "im") {
                    val other = users.values.firstOrNull { it["username"] == body["username"] } ?: throw ApiError("user ${body["username"]} not found")
                    val r = rooms.values.firstOrNull { it["t"] == "d" && uids(it).toSet() == setOf(uid, other["_id"]) }
                        ?: rooms[addRoom("${me["username"]}-${other["username"]}", "d", me["username"] as String, other["username"] as String)]!!
                    return mapOf("room" to r + ("rid" to r["_id"]))
                }
                val members = (body["members"] as List<*>? ?: emptyList<Any>()).map { it as String }.filter { it != me["username"] }
                val r = rooms[addRoom(body["name"] as String, if (kind == "channels") "c" else "p", me["username"] as String, *members.toTypedArray())]!!
                r["ro"] = body["readOnly"] == true
                mapOf((if (kind == "channels") "channel" else "group") to r)
            }
            "invite", "join" -> {
                val r = room(body["roomId"], me, member = action == "invite")
                val u = users[if (action == "join") uid else body["userId"]] ?: throw ApiError("user not found")
                join(r, u)
                post(r, me, mutableMapOf("t" to (if (action == "join") "uj" else "au"), "msg" to u["username"]))
                emptyMap()
            }
            "kick" -> {
                val r = room(body["roomId"], me)
                val u = users[body["userId"]]?.takeIf { it["_id"] in uids(r) } ?: throw ApiError("user not in room")
                leave(r, u["_id"] as String)
                notifyUser(u["_id"] as String, "removed-rooms", mapOf("_id" to newId(), "rid" to r["_id"], "u" to userView(u)))
                post(r, me, mutableMapOf("t" to "ru", "msg" to u["name"]))
                emptyMap()
            }
            "addOwner", "removeOwner" -> {
                val r = room(body["roomId"], me)
                @Suppress("UNCHECKED_CAST") val owners = r["owners"] as MutableList<Any?>
                if (action == "addOwner") owners.add(body["userId"]) else owners.remove(body["userId"])
                post(r, me, mutableMapOf("t" to if (action == "addOwner") "subscription-role-added" else "subscription-role-removed", "msg" to users[body["userId"]]?.get("username")))
                emptyMap()
            }
            "chat.sendMessage" -> {
                val m = doc(body["message"]) ?: throw ApiError("message missing")
                val fields = mutableMapOf("_id" to (m["_id"] ?: m["msgId"] ?: newId()), "msg" to m["msg"], "attachments" to m["attachments"])
                fields["blocks"] = m["toReplyId"]?.let { listOf(mapOf("type" to "reply", "fields" to quote(message(it)))) } ?: m["blocks"]
                fields["toReplyId"] = m["toReplyId"]
                if (messages.any { it["_id"] == fields["_id"] }) throw ApiError("message ${fields["_id"]} exists")
                // The ro flag set at creation is not checked before posting, so anyone may post in
                // a read-only room, where the real server refuses users lacking the right to post
                // there.
                mapOf("message" to post(room(m["rid"], me), me, fields.filterValues { it != null }.toMutableMap()))
            }
            "chat.update" -> {
                val msg = message(body["msgId"]).also { room(it["rid"], me) }
                if (doc(msg["u"])!!["_id"] != uid) throw ApiError("not your message", 403)
                msg["msg"] = body["text"]; msg["editedAt"] = now(); msg["editedBy"] = simple(me)
                changed(msg)
                mapOf("message" to msg)
            }
            "chat.delete" -> {
                val msg = message(body["msgId"]).also { room(it["rid"], me) }
                messages.remove(msg)
                deleted.add(mutableMapOf("_id" to msg["_id"], "rid" to msg["rid"], "_deletedAt" to now()))
                emit("stream-notify-room", "${msg["rid"]}/deleteMessage", mapOf("_id" to msg["_id"]))
                mapOf("_id" to msg["_id"], "ts" to now())
            }
            "chat.forwardMessages" -> {
                val target = room(body["toForwardRoomId"], me)
                (body["toForwardIds"] as List<*>).map { message(it).also { m -> room(m["rid"], me) } }.forEach { m ->
                    post(target, me, mutableMapOf("msg" to m["msg"], "attachments" to m["attachments"], "forwardedFrom" to m["u"],
                        "blocks" to listOf(mapOf("type" to "forward", "fields" to quote(m)))))
                }
                emptyMap()
            }
            "chat.react" -> {
                val msg = message(body["messageId"]).also { room(it["rid"], me) }
                @Suppress("UNCHECKED_CAST") val reactions = msg.getOrPut("reactions") { mutableMapOf<String, Any?>() } as Doc
                val names = (reactions[body["emoji"]] as List<*>? ?: emptyList<Any>()).toMutableList()
                if (!names.remove(me["username"])) names.add(me["username"])
                if (names.isEmpty()) reactions.remove(body["emoji"]) else reactions[body["emoji"] as String] = names
                changed(msg)
                emptyMap()
            }
            "users.setStatus" -> { presence(me, body["status"] as String); emptyMap() }
            "users.info" -> mapOf("user" to userView(users.values.firstOrNull { it["username"] == query("username") } ?: throw ApiError("user not found")))
            "users.presence" -> mapOf("users" to users.values.filter { it["_id"] != uid }.map(::userView))
            "rooms.saveRoomSettings" -> {
                val r = room(body["rid"], me)
                body["roomName"]?.let { name -> r["name"] = name; r["fname"] = name; uids(r).forEach { sub(r, it)!! += mapOf("name" to name, "fname" to name) } }
                body["roomTopic"]?.let { r["topic"] = it }
                body["roomDescription"]?.let { r["description"] = it }
                r["_updatedAt"] = now()
                uids(r).forEach { notifyUser(it, "rooms-changed", "updated", view(r, it)) }
                emptyMap()
            }
            "users.setAvatar" -> {
                val image = parts(request)["image"] ?: throw ApiError("image missing")
                files["/avatar/${me["username"]}"] = image.second to image.third
                me["avatarETag"] = newId()
                notifyUser(uid, "userData", mapOf("avatarETag" to me["avatarETag"]))
                emptyMap()
            }
            else -> if (action.startsWith("rooms.upload/")) upload(room(action.substringAfter('/'), me), me, parts(request))
                else throw ApiError("method $method not found", 404)
        }
    }

    /** The parts of a multipart request by name: file name, content type and bytes. */
    private fun parts(request: RecordedRequest): Map<String, Triple<String?, String, ByteArray>> {
        val boundary = request.getHeader("Content-Type")!!.substringAfter("boundary=")
        val parts = HashMap<String, Triple<String?, String, ByteArray>>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
                parts[name] = Triple(Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                    part.headers["Content-Type"] ?: "text/plain", part.body.readByteArray())
            }
        }
        return parts
    }

    private fun upload(room: Doc, me: Doc, parts: Map<String, Triple<String?, String, ByteArray>>): Map<String, Any?> {
        val (name, type, bytes) = parts["file"] ?: throw ApiError("file missing")
        val link = "/file-upload/${newId()}/$name"
        files[link] = type to bytes
        val kind = type.substringBefore('/')
        val attachment = mutableMapOf<String, Any?>("title" to name, "type" to type, "description" to parts["description"]?.third?.decodeToString(),
            "titleLink" to link, "size" to bytes.size)
        // Image uploads keep only the bytes and type: no image dimensions or preview thumbnail are
        // added to the attachment, as the real server does.
        if (kind in setOf("image", "audio", "video")) attachment += mapOf("${kind}Url" to link, "${kind}Type" to type, "${kind}Size" to bytes.size)
        parts["waveform"]?.let { attachment["meta"] = mapOf("context" to "speech", "waveform" to doc(json.fromJson(it.third.decodeToString()))) }
        return mapOf("message" to post(room, me, mutableMapOf("msg" to parts["msg"]?.third?.decodeToString().orEmpty(), "attachments" to listOf(attachment))))
    }
}

fun main(args: Array<String>) {
    val server = ChatServer()
    args.forEach { val (user, password) = it.split(':', limit = 2); server.addUser(user, password) }
    println(server.start())
    Thread.currentThread().join()
}
