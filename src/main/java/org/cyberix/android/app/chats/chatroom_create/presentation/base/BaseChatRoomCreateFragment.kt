/*
 * Base fragment for chat-room creation screens that lets the user search server users and shows
 * the results in a vertical user list. On view creation it reads the current user, token and
 * server URL from the chat client, builds the adapter, runs an empty search to fill the list and
 * observes the server connection state, which subclasses render through showServerConnection. Each
 * change to the search input goes to findUsers, which stops collecting the previous results,
 * creates a new FindUserPresenter and pushes each Success result into the adapter. Opening and
 * closing the search toggles the chat title and back button on the main activity.
 */
package org.cyberix.android.app.chats.chatroom_create.presentation.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import chat.rocket.common.model.Token
import chat.rocket.core.model.Myself

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.cyberix.android.app.chats.adpaters.VerticalChatUserAdapter
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.view.hideKeyboard
import org.cyberix.android.app.elph.ui.SearchableFragment
import org.cyberix.android.app.logging.Logger

public abstract class BaseChatRoomCreateFragment : SearchableFragment() {

    /**
     * Created in onViewCreated before its first findUsers call; findUsers writes to it, so a
     * search must not reach it before the view exists.
     */
    public lateinit var verticalChatUserAdapter: VerticalChatUserAdapter

    public var token: Token? = null
    public var myself: Myself? = null
    public var serverUrl: String = ""

    private lateinit var interactor: FindUserPresenter
    private var searchJob: Job? = null

    public abstract fun showServerConnection(state : UserConnectionState)

    private fun findUsers(query: String) {

        if (isMainActivityNotAvailable()) {
            Logger.w("SearchableFragment", "The MainActivity is not available, return!")
            return
        }

        if (isMainActivityNotAvailable()) return

        // Stops collecting the previous presenter's state so an older, slower search cannot
        // overwrite newer results in the adapter.
        searchJob?.cancel()
        interactor = FindUserPresenter(elphChatClient = requireElphChatClient())
        interactor.searchUsers(query)
        searchJob = interactor.state.onEach { state ->
            when (state) {
                is FindUserState.Success -> {
                    // Success allows null users, but the adapter takes a mutable list of non-null
                    // users, so nulls are dropped here.
                    verticalChatUserAdapter.setUsersList(state.users.filterNotNull().toMutableList())
                }

                is FindUserState.Loading -> {}
            }
        }.launchIn(lifecycleScope)
    }

    override fun onDetachFragmentUIState() {
        super.onDetachFragmentUIState()
        closeSearchView()
    }

    override fun onInputChanged(query: String?) {
        // A null query is treated as an empty one, the same search that fills the list on view
        // creation.
        findUsers(query.orEmpty())
    }

    override fun onInputClosed() {
        super.onInputClosed()
        if (isMainActivityAvailable()) {
            requireMainActivity().setChatTitleVisibility(View.VISIBLE)

            requireMainActivity().btnBackButton.setOnClickListener(null)
            requireMainActivity().btnBackButton.visibility = View.VISIBLE
        }
    }

    override fun onOnSearchClicked() {
        super.onOnSearchClicked()

        if (isMainActivityAvailable()) {
            requireMainActivity().setChatTitleVisibility(View.GONE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) { onBackButtonClicked(view) }

        myself = requireElphChatClient().myself
        token = requireElphChatClient().getToken()
        serverUrl = requireElphChatClient().serverUrl

        // Without a token the adapter still gets an empty Token, so it can be built.
        verticalChatUserAdapter = VerticalChatUserAdapter(mutableListOf(), this.token ?: Token("", ""), serverUrl)

        // An empty query fills the list before the user types anything.
        findUsers("")

        // Tied to the view's lifecycle. Skipped when provideElphChatClient
        // returns null.
        ChatsModule.provideElphChatClient()?.chatSeverUserConnectionStateLiveData?.observe(viewLifecycleOwner) {
            showServerConnection(it)
        }
    }

    private fun onBackButtonClicked(view: View) {
        view.hideKeyboard()
        findNavController().popBackStack()
    }
}
