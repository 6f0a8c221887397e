package org.cyberix.android.app.chats.chatroom_create.presentation.create_conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import chat.rocket.common.model.User
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.cyberix.android.app.chats.adpaters.VerticalChatUserAdapter
import org.cyberix.android.app.chats.chatroom_create.presentation.base.BaseChatRoomCreateFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentCreateConversationBinding
import org.cyberix.android.app.logging.Logger

/**
 * Фрагмент создания диалога с пользователем.
 */
class CreateConversationFragment : BaseChatRoomCreateFragment() {
    /**
     * Used as the tag for log messages from this fragment.
     */
    companion object {
        /** Тег фрагмента. */
        val TAG: String = "CreateConversationFragment"
    }

    /** Viewbinding фрагмента. */
    private lateinit var binding: FragmentCreateConversationBinding

    /** Идентификатор фрагмента, в который осуществлен переход. */
    override var nextDestinationId = R.id.action_createConversationFragment_to_choosingUserInNewChatRoomFragment

    /** Аргументы фрагмента, в который осуществлен переход. */
    override var nextDestinationArg: BaseFragmentArg? = null

    /** Состояние подключения к серверу. */
    private var userConnectionState = UserConnectionState.OFFLINE

    /**
     * При изменении состояния фрагмента.
     */
    override fun onAttachFragmentUIState() {
        requireMainActivity().apply {
            // Подменяем заголовок приложения.
            setActionBarTitle("")

            // Меняем название чата на сообщение с пользователем.
            roomName.visibility = View.VISIBLE
            // Header title for this screen; cleared again in onDetachFragmentUIState.
            roomName.text = getString(R.string.direct_message)

            // Скрываем аватар пользователя.
            rootUserAvatarLayout.visibility = View.GONE

            // Скрываем статус и статус пользователя.
            tvTyping.visibility = View.GONE
            chatRoomAvatar.visibility = View.GONE
            chatRoomStatus.visibility = View.GONE
            userNameLayout.visibility = View.GONE
        }
    }

    /**
     * Метод, который вызывается для инициализации содержимого панели действий.
     *
     * @param menu панель меню.
     * @param inflater используется для генерации меню.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Наполняем меню.
        inflater.inflate(R.menu.chat_search_menu, menu)

        // Вызываем родительский обработчик меню.
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * При создании представления.
     *
     * @param inflater inflater.
     * @param container container.
     * @param savedInstanceState savedInstanceState.
     *
     * @return корневой view фрагмента.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Раздуваем разметку макета.
        binding = FragmentCreateConversationBinding.inflate(inflater, null, false)

        // Указываем, что в фрагменте имеется меню.
        setHasOptionsMenu(true)

        // The binding was inflated without a parent, so layout params from the container are not
        // applied to this root.
        return binding.root
    }

    /**
     * Событие при отсоединении фрагмента.
     */
    override fun onDetachFragmentUIState() {
        // Undoes the header changes made in onAttachFragmentUIState. tvTyping, chatRoomAvatar and
        // chatRoomStatus are not shown again here.
        super.onDetachFragmentUIState()

        requireMainActivity().apply {
            roomName.visibility = View.GONE
            roomName.text = ""

            rootUserAvatarLayout.visibility = View.VISIBLE
            userNameLayout.visibility = View.VISIBLE
            // Hides the chat back button and passes null as its handler.
            setChatBackButtonVisibility(View.GONE, null)
        }

        // Pairs with hideBottomNavigation in onViewCreated.
        showBottomNavigation()
    }

    /**
     * При закрытии строки поиска.
     */
    override fun onInputClosed() {
        super.onInputClosed()

        // Show the back button again after the search input closes; pressing it pops this fragment
        // off the back stack.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            findNavController().popBackStack()
        }
    }

    /**
     * Событие, вызываемое при возобновлении взаимодействия пользователя с фрагментом.
     */
    override fun onResume() {
        super.onResume()

        // The back button is set up again on every resume, with the same pop-back-stack handler.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            findNavController().popBackStack()
        }
    }

    /**
     * При создании представления.
     *
     * @param view view.
     * @param savedInstanceState savedInstanceState.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireMainActivity().let {
            // Repeats the title set in onAttachFragmentUIState and also hides chatUserAvatar.
            it.roomName.text = getString(R.string.direct_message)
            it.chatUserAvatar.isVisible = false
        }

        // Скрываем нижнее меню начального фрагмента.
        hideBottomNavigation()

        // Устанавливаем представление списка.
        binding.rvAddConversation.layoutManager = LinearLayoutManager(requireContext())

        // Устанавливаем адаптер для списка диалогов.
        binding.rvAddConversation.adapter = verticalChatUserAdapter

        // Создаем новый диалог.
        binding.lvCreateChat.setOnClickListener {
            // Закрываем строку поиска, если она открыта.
            closeSearchView()

            // Передаем идентификатор необходимого фрагмента.
            nextDestinationId = R.id.action_createConversationFragment_to_choosingUserInNewChatRoomFragment

            // Осуществляем переход к фрагменту выбора пользователей для нового чата.
            navigateToNextDestination()
        }

        // Устанавливаем обработчик нажатия на пользователя - собеседника для нового чата.
        verticalChatUserAdapter.setOnCreateDirectRoomWithCurrentUserListener(
            createDirectRoomWithCurrentUserListener =
                object : VerticalChatUserAdapter.CreateDirectRoomWithCurrentUserListener {
                    /** При нажатии на пользователя. */
                    override fun onUserClicked(user: User) {
                        // Acts only when the last stored state is ONLINE. LOADING and OFFLINE both
                        // show the toast. The field starts as OFFLINE, so clicks before the first
                        // connection report also show the toast.
                        if (userConnectionState == UserConnectionState.ONLINE) {
                            onUserClick(user)
                        } else {
                            showToast(
                                fragment = this@CreateConversationFragment,
                                messageId = R.string.error_with_server_connection,
                            )
                        }
                    }
                },
        )
    }

    /**
     * Метод, вызываемый при изменении состояния серверного соединения.
     *
     * @param userConnectionState состояние подключения к серверу.
     */
    override fun showServerConnection(userConnectionState: UserConnectionState) {
        // Если главная активность недоступна, не продолжаем выполнение.
        if (isMainActivityNotAvailable()) {
            // Логируем невозможность выполнения операции.
            Logger.w(TAG, "The MainActivity is not available, return!")

            // When returning here, neither the stored state nor the views change, so the previous
            // state stays in effect.
            return
        }

        // The stored state and the views change together inside this coroutine, so the click check
        // sees the new state only after it runs. lifecycleScope runs on the main thread, which
        // allows the view changes.
        lifecycleScope.launch {
            // Сохраняем состояние подключения.
            this@CreateConversationFragment.userConnectionState = userConnectionState

            // Показываем/Скрываем информацию о статусе подключения к серверу.
            binding.offlineStatusView.root.isVisible = userConnectionState == UserConnectionState.OFFLINE

            // LOADING is handled like OFFLINE for the error text and the list. The offline banner
            // above is shown only for OFFLINE.
            when (userConnectionState) {
                // Нет интернета.
                UserConnectionState.OFFLINE -> {
                    // Отображаем ошибку.
                    binding.tvError.isVisible = true

                    // Скрываем список диалогов.
                    binding.rvAddConversation.isVisible = false
                }

                // Загрузка.
                UserConnectionState.LOADING -> {
                    // Отображаем ошибку.
                    binding.tvError.isVisible = true

                    // Скрываем список диалогов.
                    binding.rvAddConversation.isVisible = false
                }

                // Доступно.
                UserConnectionState.ONLINE -> {
                    // Скрываем ошибку.
                    binding.tvError.isVisible = false

                    // Отображаем список диалогов.
                    binding.rvAddConversation.isVisible = true
                }
            }
        }
    }

    /**
     * При нажатии на пользователя.
     *
     * @param user пользователь.
     */
    private fun onUserClick(user: User) {
        // Each click builds its own presenter and subscription. The subscription is launched in
        // the view lifecycle scope, so it stops when the view is destroyed.
        CreateConversationPresenter(
            elphChatClient = requireElphChatClient(),
            user = user,
        ).also { presenter ->
            presenter.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
                // Подписываемся на состояние презентера.
                    when (state) {
                        is CreateConversationState.Error -> {
                            // Уведомляем пользователя об ошибке.
                            showToast(
                                fragment = this@CreateConversationFragment,
                                messageId = R.string.error_with_server_connection,
                            )
                        }

                        // Loading shows nothing on screen; only Error and Success react.
                        CreateConversationState.StartCreate -> Unit
                        is CreateConversationState.Success -> {
                            val directMessage = state.directMessage

                            // Собираем данные для чата с пользователем.
                            val conversationInfo =
                                ChatRoomInfo().apply {
                                    // If directMessage is null, Kotlin's nullable toString() gives
                                    // roomId the text "null", not an empty string.
                                    roomId = directMessage?.id.toString()
                                    // Takes the first participant whose username differs from our
                                    // own. For example, usernames ["u1", "u2"] with myself "u2"
                                    // gives "u1". If myself is null, the first username is taken.
                                    // A null list or no match gives an empty string.
                                    roomName =
                                        directMessage
                                            ?.usernames
                                            ?.firstOrNull { it != myself?.username }
                                            .orEmpty()
                                    // Computed the same way as roomName, so the two always hold
                                    // the same value.
                                    roomFullName =
                                        directMessage
                                            ?.usernames
                                            ?.firstOrNull { it != myself?.username }
                                            .orEmpty()
                                    roomType = "d"
                                    // Current wall-clock time in milliseconds, taken when the room
                                    // is opened.
                                    lastSeenTimestamp = System.currentTimeMillis()
                                }

                            // Закрываем строку поиска, если она открыта.
                            closeSearchView()

                            // Задаем идентификатор следующего фрагмента.
                            nextDestinationId =
                                R.id.action_createConversationFragment_to_chatRoomConversationFragment

                            // Устанавливаем новый диалог как аргумент.
                            nextDestinationArg = conversationInfo

                            // Осуществляем переход к созданному диалогу.
                            navigateToNextDestination()
                        }
                    }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
