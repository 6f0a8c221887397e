/*
 * Robolectric jobs for the room screens, driven by taps from the main activity's chats tab and
 * checked against the server's rooms, users and messages or against visible views. Small helpers
 * find views in the fragment shown now (at, click), lay a list out until a named row appears
 * (row), open a room and wait for its name (openRoom, opened), and run a room's toolbar popup menu
 * with an optional confirm dialog (roomMenu). The flows cover browsing with unread badges, search
 * and pin, direct and group creation, room info and renaming, leaving, deleting and adding
 * members, and the user sheet's status and avatar. One test instead hosts the user sheet in a bare
 * activity to check that it survives recreation.
 */
package org.cyberix.android.app.chats

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import androidx.test.platform.app.InstrumentationRegistry
import org.cyberix.android.app.PhoneLauncher
import org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation.CreateConversationFragment
import org.cyberix.android.app.chats.chatroom_create.presentation.create_room.ChoosingUserInNewChatRoomFragment
import org.cyberix.android.app.chats.chatroom_create.presentation.create_room.CreateChatRoomFragment
import org.cyberix.android.app.chats.chatroom_managment.presentation.add_users.AddUsersToChatRoomFragment
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.ChatRoomInfoFragment
import org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info.ChatRoomInfoSettingsFragment
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.ui.listeners.ChangeUserAvatarListener
import org.cyberix.android.app.chats.ui.views.BottomInfoUserDialog
import org.cyberix.android.app.elph.ui.ChatsFragment
import org.cyberix.android.app.ip_phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The room list, creation, info, leave/delete and own status jobs through their screens, from MainActivity's chats tab. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomScreensTest : ChatStandInBase() {
    /**
     * Most tests start here: the app is launched and the chats tab opened.
     */
    private fun chats() {
        launch(PhoneLauncher.intentFor(""))
        openChats()
    }

    /**
     * Looks the id up in the view of the fragment shown now, so it fails if no fragment is shown.
     */
    private fun <T : View> at(id: Int): T = shown()!!.requireView().findViewById(id)
    private fun click(id: Int) = at<View>(id).performClick()
    private fun room() = shown() as? ChatRoomConversationFragment
    /**
     * Polls until the shown conversation's room name matches, which covers both the screen change
     * and the room info load.
     */
    private fun opened(name: String) = until { room()?.viewModel?.currentRoomInfo?.roomName == name }

    /** Lays the list out until it shows a row whose [text] view reads [name]. */
    private fun row(list: Int, name: String, text: Int = R.id.tvNameRoom): View {
        // Rows are matched by their text view, not by their position.
        val rows = at<RecyclerView>(list)
        val row = { rows.children.firstOrNull { it.findViewById<TextView>(text).text == name } }
        // Each poll measures with 0, an unspecified spec, and lays out at 1000 by 2000, so a list
        // without a real window pass still attaches children for newly loaded data.
        until { rows.measure(0, 0); rows.layout(0, 0, 1000, 2000); row() != null }
        // The poll only confirms the row exists, so it is looked up once more to return it.
        return row()!!
    }

    private fun openRoom(name: String): ChatRoomConversationFragment {
        row(R.id.chatRooms, name).performClick()
        opened(name)
        return room()!!
    }

    /** The chat list's create button, then the screen it opens, online. */
    private fun create() {
        click(R.id.floatingActionButton)
        // The error view must also be hidden: the screen has loaded its user list, so rows can be
        // tapped.
        until { shown() is CreateConversationFragment && !at<View>(R.id.tvError).isVisible }
    }

    @Test fun browseRoomListWithUnreadBadge() {
        // One message from the other member exists before launch, so the badge is expected to read
        // 1.
        server.addMessage(roomId, "bob", "hi")
        chats()
        val badge = row(R.id.chatRooms, "team").findViewById<TextView>(R.id.tvCountUnreadMessages)
        // The badge appears only after the room list syncs, hence the wait before reading its
        // text.
        until { badge.isVisible }
        assertEquals("1", badge.text)
    }

    /**
     * The app pauses (the chat disconnects) and resumes (it connects again); the chats tab then opens while the
     * activity's fragments are started but not yet resumed (Instrumentation calls onPause and onResume only).
     */
    @Test fun roomListAfterPauseAndResume() {
        launch(PhoneLauncher.intentFor(""))
        // Only the pause and resume callbacks run, the disconnect and reconnect that the test's
        // comment describes.
        with(InstrumentationRegistry.getInstrumentation()) { callActivityOnPause(main); callActivityOnResume(main) }
        openChats()
        // The test passes once the team row can be found after the reconnect.
        row(R.id.chatRooms, "team")
    }

    @Test fun searchAndPinRoom() {
        chats()
        // Expanding the toolbar's search action creates the SearchView that the queries are typed
        // into.
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).apply { expandActionView() }.actionView as SearchView
        // A query matching no room shows the not-found view, whose text includes the query.
        search.setQuery("zzz", false)
        val none = at<TextView>(R.id.tvNotFindRoom)
        until { none.isVisible }
        assertTrue(none.text.contains("zzz"))
        // The prefix tea finds team in the separate search-result list, not the main one.
        search.setQuery("tea", false)
        row(R.id.chatRoomsSearchResult, "team")
        // An empty query brings the main room list back, where the long press is made.
        search.setQuery("", false)
        row(R.id.chatRooms, "team").performLongClick()
        // The long press opens a popup whose first row pins the room, and the pin icon then
        // appears.
        clickFirstRow(shadowOf(context).latestPopupWindow.contentView.findViewById(R.id.popupRecycler))
        until { row(R.id.chatRooms, "team").findViewById<View>(R.id.ivPin).isVisible }
    }

    @Test fun startDirectChatAndCreateGroupRoom() {
        chats()
        create()
        // Tapping a user on the create screen opens a direct chat named after that user, which the
        // server stores with type d.
        row(R.id.rvAddConversation, "bob", R.id.tvUserNameAdd).performClick()
        opened("bob")
        assertEquals("d", server.rooms[room()!!.viewModel.currentRoomInfo.roomId]!!["t"])
        main.onBackPressedDispatcher.onBackPressed()
        until { shown() is ChatsFragment }
        create()
        // The second path creates a group: pick members, then name the room.
        click(R.id.lv_create_chat)
        until { shown() is ChoosingUserInNewChatRoomFragment }
        row(R.id.rvInviteAvailableUserAdapter, "bob", R.id.tvUserNameAdd).performClick()
        click(R.id.btnToCreateRoom)
        // Waits for the create screen and for its loading error view to be hidden before typing
        // the name.
        until { shown() is CreateChatRoomFragment && !at<View>(R.id.tvErrorLoading).isVisible }
        at<EditText>(R.id.edNameRoom).setText("new")
        click(R.id.btnCreateRoom)
        opened("new")
        // The server is expected to store the creator first, then the picked member.
        assertEquals(listOf("alice", "bob"), server.rooms[room()!!.viewModel.currentRoomInfo.roomId]!!["usernames"])
    }

    @Test fun roomInfoMembersAndSettings() {
        chats()
        val team = openRoom("team")
        // Waits for the owner list to include the signed-in user before the info screen is opened.
        until { team.viewModel.ownerUserNamesLiveData.value?.contains("alice") == true }
        // A tap on the toolbar opens the room info screen.
        main.findViewById<View>(R.id.toolbar).performClick()
        until { shown() is ChatRoomInfoFragment }
        row(R.id.rvUsersInRoom, "alice", R.id.tvUserNameInfoRoom)
        // The team room holds exactly two members.
        assertEquals(2, at<RecyclerView>(R.id.rvUsersInRoom).adapter!!.itemCount)
        val edit = main.findViewById<View>(R.id.btnEditRoom)
        // The edit button is expected to show for the room's owner.
        assertTrue(edit.isVisible)
        edit.performClick()
        until { shown() is ChatRoomInfoSettingsFragment }
        at<EditText>(R.id.edChangeNameRoom).setText("renamed")
        click(R.id.save_settings_button)
        // Both the server-side rename and the return to the info screen are awaited.
        until { server.rooms[roomId]!!["name"] == "renamed" && shown() is ChatRoomInfoFragment }
    }

    /** Opens room [name], waits for the owner check, picks [item] in its toolbar menu and confirms the dialog, if [confirm] is given. */
    private fun roomMenu(name: String, owner: Boolean, item: Int, confirm: Int?) {
        val room = openRoom(name)
        // Waits for the owner list and an isOwner that matches the expected role, so the menu
        // reflects that role.
        until { room.viewModel.ownerUserNamesLiveData.value != null && room.isOwner == owner }
        main.findViewById<View>(R.id.btnToAddUserToRoom).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The shadow menu is not clicked; its item listener is called directly with the chosen
        // item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        // Without a confirm id, the helper returns on whatever screen the item opened.
        if (confirm == null) return
        ShadowDialog.getLatestDialog().findViewById<View>(confirm).performClick()
        // After confirming, the app is expected to return to the chat list.
        until { shown() is ChatsFragment }
    }

    @Test fun leaveAndDeleteRooms() {
        // A room the signed-in user belongs to but, per the call below, does not own.
        val other = server.addRoom("other", "p", "bob", "alice")
        chats()
        roomMenu("other", false, R.id.leave_room, R.id.btnConfirmLeaveRoom)
        // Leaving removes the user's id from the room's uids on the server.
        assertTrue(aliceId !in server.rooms[other]!!["uids"] as List<*>)
        roomMenu("team", true, R.id.delete_room, R.id.btnConfirmRemoveRoom)
        // Deleting removes the whole room from the server.
        assertTrue(roomId !in server.rooms)
    }

    /** The owner picks carol to add, but carol's account is gone from the server by the tap: the refusal shows as a toast. */
    @Test fun addUserRefusedShowsToast() {
        // The id returned here is the key removed from the server's users before the add is
        // tapped.
        val carol = server.addUser("carol", "pw3")
        chats()
        roomMenu("team", true, R.id.add_users, null)
        until { shown() is AddUsersToChatRoomFragment && at<View>(R.id.rvInviteUserToRoom).isVisible }
        row(R.id.rvInviteUserToRoom, "carol", R.id.tvUserNameAdd).performClick()
        // The user is removed after the pick but before the add button, so the server refuses the
        // add.
        server.users.remove(carol)
        click(R.id.btnAddUserToRoom)
        until { ShadowToast.getTextOfLatestToast() == context.getString(R.string.you_dont_have_permission) }
    }

    /** Taps [open], which opens the user sheet, picks "away" there, then a new avatar image: both reach the server. */
    private fun setStatusAndAvatar(open: View) {
        // The view takes taps only once its listener is set during the start, so the test waits
        // for it.
        until { open.hasOnClickListeners() }
        open.performClick()
        var sheet: View? = null
        // The sheet is found among the activity's fragments; the var is assigned inside the poll
        // so the view can be used after it.
        until { sheet = main.supportFragmentManager.fragments.filterIsInstance<BottomInfoUserDialog>().firstOrNull()?.view; sheet != null }
        sheet!!.findViewById<View>(R.id.rbStatusAway).performClick()
        // Picking away must reach the server as the user's status.
        until { server.users[aliceId]!!["status"] == "away" }
        // The picked image is shared by the app's FileProvider (name, type); its stream is registered, as the
        // provider's file descriptor stream needs java.io opened to reflection, which this JVM denies.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(context.packageManager.getProviderInfo(ComponentName(context, FileProvider::class.java), PackageManager.GET_META_DATA))
        // Writes a small file in the cache and gets its URI from the app's FileProvider authority.
        val image = FileProvider.getUriForFile(context, "org.cyberix.android.app.ip_phone.provider", File(context.cacheDir, "me.png").apply { writeText("png") })
        // The content resolver returns these bytes for that URI.
        shadowOf(context.contentResolver).registerInputStream(image, "png".byteInputStream())
        sheet!!.findViewById<View>(R.id.btnChangeAvatar).performClick()
        // Answers the picker that the avatar button started for a result with RESULT_OK and the
        // image URI.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))
        // The upload counts as done once the server records an avatar ETag for the user.
        until { server.users[aliceId]!!.containsKey("avatarETag") }
    }

    /** The chat list's status icon takes taps once the start has posted the user's own status. */
    @Test fun setOwnStatusAndAvatar() {
        chats()
        // Waiting for the team row means the start has finished, which is when the status icon
        // takes taps.
        row(R.id.chatRooms, "team")
        setStatusAndAvatar(main.findViewById(R.id.ivUserStatus))
    }

    @Test fun setOwnStatusAndAvatarFromTheToolbarAvatar() {
        launch(PhoneLauncher.intentFor(""))
        // The chats tab is not opened here; the toolbar avatar opens the same sheet.
        setStatusAndAvatar(main.findViewById(R.id.ivUserAvatar))
    }

    /** The user sheet is open when the screen turns: the system makes it anew, and a status tap there goes on. */
    @Test fun userSheetAfterTheScreenTurns() {
        // A plain AppCompatActivity hosts the sheet, so only the dialog's own restore is tested.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Both callbacks are no-ops, as only the status tap after recreation matters here.
        BottomInfoUserDialog({}, object : ChangeUserAvatarListener {
            override fun onAvatarChange() {}
            override fun onUserAvatarClicked(detailFile: DetailFileArg) {}
        }).show(screen.get().supportFragmentManager, "user")
        // Idling commits the show transaction before recreation.
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation destroys the activity; the fragment manager restores the sheet under its tag.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Passes if the restored sheet has a view and the status tap does not throw.
        screen.get().supportFragmentManager.findFragmentByTag("user")!!.requireView().findViewById<View>(R.id.rbStatusAway).performClick()
    }
}
