/*
 * Shows a chat room's settings screen where the room name can be edited and a new avatar picked.
 * When the view is created, it reads the ChatRoomInfo argument, fills the name field, loads the
 * current avatar and then attaches the listeners. Edits are kept in the new* fields and compared
 * with the old* originals to decide whether the save button shows. Choosing a photo first passes a
 * file-permission check, then shows SelectRoomImgFragment, whose callback stores the chosen avatar
 * URL. Saving sends the name through the chat client and pops this fragment off the back stack.
 */
package org.cyberix.android.app.chats.chatroom_managment.presentation.chatroom_info

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide

import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.select_room_img.SelectRoomImgFragment
import org.cyberix.android.app.chats.fragments.util.BaseFragmentArg
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo
import org.cyberix.android.app.chats.ui.listeners.SaveNewRoomAvatarListener
import org.cyberix.android.app.chats.util.checkFilePermission
import org.cyberix.android.app.chats.util.launchFileRequestPermissionLauncher
import org.cyberix.android.app.chats.util.onRequestFilePermissionResult
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentChatroomInfoSettingsBinding
import org.cyberix.android.app.logging.Logger

/**
 * Фрагмент настроек в информации о чате
 */
class ChatRoomInfoSettingsFragment : BaseElphNavigationFragment() {

    // Биндинг для фрагмента
    private lateinit var binding: FragmentChatroomInfoSettingsBinding

    // Фрагмент выбора изображения
    private val selectRoomImgFragment = SelectRoomImgFragment()

    // Лист владельцев комнаты
    private var ownerUserName: ArrayList<String> = ArrayList()

    // Новое Имя чата
    private var newRoomName: String = ""

    // старое имя чата
    private var oldRoomName: String = ""

    // Новый URL аватара комнаты
    private var newRoomAvatarUrl: String = ""

    // старый URL аватара комнаты
    private var oldRoomAvatarUrl: String = ""

    // id текущей комнаты
    private var roomId: String = ""

    // является ли пользователь владельцем комнаты
    private var isOwnerRoom: Boolean = false

    // состояние соединения с сервером
    private var userConnectionState = UserConnectionState.OFFLINE

    // Информация о чате
    private var currentRoomInfo: ChatRoomInfo? = null

    // Id для следующего навигат фрагмента
    override var nextDestinationId = R.id.action_chatRoomInfoSettingsFragment_to_chatRoomInfoFragment

    // Аргумент для навигации
    override var nextDestinationArg: BaseFragmentArg? = null

    /** Слушатель изменения текста для EditText */
    private val textChangedListener = object : TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // This runs on every change to the field, so the pending name always matches the
            // field's current text and the save button is rechecked right away.
            newRoomName = s.toString()
            checkButtonVisibility()
        }

        override fun afterTextChanged(s: Editable?) = Unit

    }

    /** Слушатель для запроса разрешения на получение файла изображения */
    private val requestFilePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The permission results map goes to the shared helper, with openFileMenu as the
            // action handed to it.
            onRequestFilePermissionResult(requireContext(), it) { openFileMenu() }
        }

    /** Слушатель нажатия на кнопку выбора фотографии */
    private val selectPhotoButtonClickListener = View.OnClickListener {
        when {
            // If file access is already granted, the picker opens at once; otherwise the launcher
            // above is started and any next step happens in its result handler.
            checkFilePermission(requireActivity()) -> openFileMenu()
            else -> launchFileRequestPermissionLauncher(requestFilePermissionsLauncher)
        }
    }

    /** Слушатель нажатия на кнопку сохранения изменения в настройках Комнаты */
    private val saveRoomSettingsClickListener = View.OnClickListener {

        // Only the name is sent: topic and description are null, and newRoomAvatarUrl is not part
        // of this call.
        requireElphChatClient().saveRoomSettings(
            roomId = roomId,
            channelName = newRoomName,
            topic = null,
            description = null,
        )

        // при сохранении закрывает окно настроек
        closeSettings()
    }

    /**
     * addListeners sets this as the chat back action, but onResume runs after onViewCreated and
     * calls setChatBackButtonVisibility again with a navigation-controller pop.
     */
    private val onBackButtonClickListener = View.OnClickListener {
        closeSettings()
    }

    /** Слушатель сохранения нового аватара комнаты */
    private val onSaveNewRoomAvatarUrlListener = object : SaveNewRoomAvatarListener {

        override fun saveNewAvatar(newAvatarUrl: String) {

            // Only the field is updated, and checkButtonVisibility is not called here, so the save
            // button reflects a new avatar only after the next text change.
            newRoomAvatarUrl = newAvatarUrl
        }

    }

    /** Метод добавляет слушатели */
    private fun addListeners() {

        // The watcher is attached after setRoomName has filled the field, so that first setText
        // does not trigger onTextChanged.
        binding.edChangeNameRoom.addTextChangedListener(textChangedListener)
        binding.selectPhotoButton.setOnClickListener(selectPhotoButtonClickListener)
        binding.saveSettingsButton.setOnClickListener(saveRoomSettingsClickListener)
        selectRoomImgFragment.setSaveNewRoomAvatarUrlListener(onSaveNewRoomAvatarUrlListener)

        requireMainActivity().setChatBackButtonVisibility(
            View.VISIBLE,
            onBackButtonClickListener
        )
    }

    /** Метод проверяет появлении кнопки сохранения настроек */
    private fun checkButtonVisibility() {

        // Example: with oldRoomName "Team", typing "Team2" shows the button; typing back to "Team"
        // while both avatar URLs still match hides it again.
        binding.saveSettingsButton.visibility =
            if (newRoomName != oldRoomName
                || newRoomAvatarUrl != oldRoomAvatarUrl
            ) {
                View.VISIBLE

            } else {
                View.GONE
            }
    }

    /** Метод подписывается на состояние соединения с сервером */
    private fun checkServerUserConnection() {

        // The observer is bound to the fragment view's lifecycle. If the
        // client is null, nothing is observed.
        ChatsModule.provideElphChatClient()?.chatSeverUserConnectionStateLiveData?.observe(
            viewLifecycleOwner,
            { state ->

                userConnectionState = state!!
                // This runs after every emitted state, once the non-null value has been stored in
                // userConnectionState.
                showServerConnection()
            })
    }

    /** Закрывает настройки */
    private fun closeSettings() {
        // This pops through the parent fragment manager, while the back action set in onResume
        // pops through the navigation controller.
        parentFragmentManager.popBackStack()
    }

    /**
     * Функция открывает меню выбора изображения
     */
    private fun openFileMenu() {
        selectRoomImgFragment.also {

            // One dialog instance is reused for the fragment's whole life; the isAdded check stops
            // a second tap from showing it again while it is still attached.
            if (!it.isAdded) {
                it.show(
                    requireMainActivity().supportFragmentManager,
                    "SelectRoomImgFragment"
                )
            }
        }
    }

    /**
     * Получение информации о текущей комнате
     */
    private fun setCurrentRoomInfo() {

        // From API 33 the typed getSerializable overload is used; older versions use the
        // deprecated untyped get plus a cast, and both read the key "ChatRoomInfo".
        currentRoomInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            arguments?.getSerializable("ChatRoomInfo",
                ChatRoomInfo::class.java)

        } else {

            @Suppress("DEPRECATION")
            arguments?.get("ChatRoomInfo") as ChatRoomInfo?
        }

        // The argument and its roomName must be present; otherwise the !! throws before the view
        // is filled.
        oldRoomName = currentRoomInfo?.roomName!!
        ownerUserName = currentRoomInfo?.ownerUserNames ?: ArrayList()
        // The new values start equal to the old ones, so the save-button condition stays false
        // until the user changes something.
        newRoomName = oldRoomName

        isOwnerRoom = currentRoomInfo?.isOwnerRoom ?: false

        // roomId is required the same way, with !!, because both the avatar URL and the save call
        // use it.
        roomId = currentRoomInfo?.roomId!!

        // Example: serverUrl S and roomId R give S/avatar/room/R, which is also the starting value
        // of newRoomAvatarUrl.
        oldRoomAvatarUrl =
            requireElphChatClient().serverUrl + "/avatar/room/" + roomId

        newRoomAvatarUrl = oldRoomAvatarUrl
    }

    /** Метод устанавливает аватар комнаты */
    private fun setRoomAvatar() {

        // group_icon shows until the image loads or when it fails, and Glide.with(this) ties the
        // request to this fragment's lifecycle.
        Glide.with(this)
            .load(oldRoomAvatarUrl)
            .placeholder(R.drawable.group_icon)
            .into(binding.ivGroupAvatar)
    }

    private fun setRoomName() {

        binding.edChangeNameRoom.setText(oldRoomName)
    }

    private fun showServerConnection() {

        // This only guards against a missing MainActivity, logging a warning and returning early.
        if (isMainActivityNotAvailable()) {
            Logger.w(TAG, "The MainActivity is not available, return!")

            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so every method that touches views relies on onCreateView having
        // run first.
        binding = FragmentChatroomInfoSettingsBinding.inflate(inflater, null, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This replaces the back action with a navigation-controller pop each time the fragment
        // resumes.
        requireMainActivity().setChatBackButtonVisibility(View.VISIBLE) {
            findNavController()
                .popBackStack()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Room info must load first because setRoomName and setRoomAvatar read the old* values it
        // sets; listeners come last.
        setCurrentRoomInfo()
        setRoomName()
        setRoomAvatar()
        // The observer uses viewLifecycleOwner, so it can only be registered once the view exists.
        checkServerUserConnection()

        addListeners()
    }

    companion object {

        /** Tag class */
        val TAG = "ChatRoomInfoSettingsFragment"

    }

}
