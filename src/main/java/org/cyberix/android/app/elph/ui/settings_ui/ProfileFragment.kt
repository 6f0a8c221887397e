/*
 * Shows the signed-in user's profile screen. The name, login and avatar come from the chat app's
 * shared preferences. The do-not-disturb and call-redirection switches are backed by a
 * RedirectionSettingsInteractor that exists only when the main activity has a SIP service. In
 * onViewCreated, initProfileFragment builds the interactor, fills the views, wires the bottom
 * sheet's number callback and starts watching the conference flag, and then setupClickListeners
 * attaches the row handlers. While a conference stream is reported, tryToLockSettings dims the
 * settings rows and swaps their handlers for a toast; afterwards it restores them through
 * setupClickListeners.
 */
package org.cyberix.android.app.elph.ui.settings_ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import chat.rocket.common.model.Token

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest

import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.userAvatarDiskKeyStrategy
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.elph.prefs.LastSelectedIndexPrefs
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.elph.utils.startSipService
import org.cyberix.android.app.elph.utils.stopSipService
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentProfileBinding

class ProfileFragment : BaseElphNavigationFragment() {

    /**
     * One bottom sheet instance lives as long as the fragment, so the changeNumberListener set in
     * initListeners survives every show, and its arguments are replaced before each show.
     */
    private val redirectionSettingBottomSheetFragment = RedirectionSettingBottomSheetFragment()
    /**
     * Stays null when no SIP service was present at setup, and every write through it is then a
     * no-op.
     */
    private var redirectionSettings: RedirectionSettingsInteractor? = null
    private lateinit var viewBinding: FragmentProfileBinding

    private fun initListeners() {
        // A non-empty number turns redirection on and an empty one turns it off. For example, ""
        // sets redirectionEnabled to false and unchecks the switch, which keeps the interactor and
        // the switch in step.
        redirectionSettingBottomSheetFragment.changeNumberListener = {
            redirectionSettings?.redirectionNumber = it
            redirectionSettings?.redirectionEnabled = it.isNotEmpty()
            viewBinding.redirectionSwitch.isChecked = it.isNotEmpty()
        }
    }

    private fun initUserAvatar(sharedPrefs: SharedPreferences) {
        // Falls back to the chat client's server and user when no server URL is stored
        val avatarUrl = if (!sharedPrefs.getString("USER_SERVER_URL", "").isNullOrEmpty()){
            "${sharedPrefs.getString("USER_SERVER_URL", "")}" +
                    "/avatar/${sharedPrefs.getString("USER_LOGIN_KEY", "")}"
        }else{
            "${ChatsModule.provideElphChatClient()?.serverUrl}" +
                    "/avatar/${ChatsModule.provideElphChatClient()?.myself?.username}"
        }
        // The signature key is the stored avatar tag, so a changed tag makes Glide miss its cache
        // and reload from the same URL. When the client has no token, a fallback Token is passed
        // instead.
        val requestBuilder: RequestBuilder<*> =
            Glide.with(requireActivity())
                .load(
                    getGlideUrl(
                        avatarUrl, ChatsModule.provideElphChatClient()?.tokenStateFlow?.value ?: Token("Of", "Of")
                    )
                )
                .diskCacheStrategy(userAvatarDiskKeyStrategy())
                .signature(ObjectKey(sharedPrefs.getString("USER_AVATAR_TAG", "").toString()))
                .placeholder(R.drawable.group_icon)
        requestBuilder.into(viewBinding.ivUserAvatar)
        // Tapping the avatar opens the full image at the same URL. The detach callback brings the
        // bottom navigation back when the viewer closes.
        viewBinding.ivUserAvatar.setOnClickListener {
            val args = DetailFileArg().apply {
                this.filePath = avatarUrl
            }

            DetailImageFragment.Instance.also { imageFrag ->
                imageFrag.setOnDetachCallback {
                    showBottomNavigation()
                }
                imageFrag.show(childFragmentManager, args)
            }
        }
    }

    private fun initViews() {
        val sharedPrefs = requireContext()
            .getSharedPreferences(
                "org.cyberix.android.app.chats",
                Context.MODE_PRIVATE
            )

        viewBinding.logout.enableImageIcon(R.drawable.ic_exit)
        // The switches are synced from the interactor only when both the SIP service and the
        // interactor exist; otherwise they keep their layout state.
        if (requireMainActivity().sipService != null && redirectionSettings != null) {
            viewBinding.redirectionSwitch.isChecked = redirectionSettings?.redirectionEnabled!!
            viewBinding.dndSwitch.isChecked = redirectionSettings?.doNotDisturb!!
        }
        viewBinding.settings.enableImageIcon(R.drawable.ic_xiaomi_settings)
        viewBinding.settings.enableOperationIcon()

        viewBinding.tvUserFullName.text = sharedPrefs.getString("USER_FULL_NAME", "")
        viewBinding.tvUserName.text = "@" + sharedPrefs.getString("USER_LOGIN_KEY", "")

        initUserAvatar(sharedPrefs)
    }

    private fun setupClickListeners() {
        viewBinding.logout.setOnClickListener {
            setupExitApplicationDialog()
        }

        viewBinding.settings.setOnClickListener {
           navigateToNextDestination()
        }

        // The click listener runs after the switch has toggled, so isChecked already holds the new
        // state.
        viewBinding.dndSwitch.setOnClickListener {
            redirectionSettings?.doNotDisturb = viewBinding.dndSwitch.isChecked
        }

        viewBinding.redirectionSwitch.setOnClickListener {
            // Redirection is marked enabled before a number is chosen. The sheet receives the
            // current number under REDIRECTION_NUMBER and reports its result through
            // changeNumberListener, while turning the switch off clears the stored number.
            redirectionSettings?.redirectionEnabled = viewBinding.redirectionSwitch.isChecked
            if (viewBinding.redirectionSwitch.isChecked) {
                val bundle = Bundle()
                bundle.putString(REDIRECTION_NUMBER, redirectionSettings?.redirectionNumber)
                redirectionSettingBottomSheetFragment.arguments = bundle
                redirectionSettingBottomSheetFragment.show(
                    requireActivity().supportFragmentManager,
                    "RedirectionSettingBottomSheetFragment"
                )
            } else {
                redirectionSettings?.redirectionNumber = ""
            }
        }
    }

    private fun setupExitApplicationDialog() {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_exit)
        // A transparent window background lets the dialog_exit layout's own shape show through.
        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        dialog.show()
        // The SIP service is kept running while the dialog is open. Cancel leaves it running;
        // only Exit stops it, in shutdown.
        startSipService(requireContext())
        val cancelBtn = dialog.findViewById<TextView>(R.id.btnCancelExit)!!
        cancelBtn.setOnClickListener { dialog.dismiss() }
        val confirmBtn = dialog.findViewById<TextView>(R.id.btnConfirmExit)!!
        // shutdown blocks until its steps finish, so the SIP service is stopped and the exiting
        // flag is stored before the activity finishes.
        confirmBtn.setOnClickListener {
            shutdown()
            requireMainActivity().finish()
        }
    }

    /**
     * Runs on the calling thread under runBlocking. It saves the last index, waits 500 ms, marks
     * the app as exiting and then stops the SIP service.
     */
    private fun shutdown() = runBlocking {
        LastSelectedIndexPrefs.INSTANCE.setLastIndex()
        delay(500)
        AccountPrefs(requireContext()).setApplicationExiting(true)
        stopSipService(requireContext())
    }

    // Locks the settings while a conference is active
    private fun subConferenceState(){
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return,
            // so the lock state is reapplied when the screen comes back. A null flag counts as no
            // conference. Because STARTED follows onViewCreated, the first lock lands after
            // setupClickListeners and can replace the settings handler.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED){
                requireMainActivity().hasConferenceStream.flow().collectLatest {
                    tryToLockSettings(it ?: false)
                }
            }
        }
    }

    private fun tryToLockSettings(value: Boolean) {
        viewBinding.settings.alpha = if (value) 0.5f else 1.0f
        // The switches stop taking taps, so the container listeners set below receive them and
        // show the toast.
        viewBinding.dndSwitch.isClickable = !value
        viewBinding.redirectionSwitch.isClickable = !value
        viewBinding.dndContainer.alpha = if (value) 0.5f else 1.0f
        viewBinding.redirectionContainer.alpha = if (value) 0.5f else 1.0f

        if (value) {
            viewBinding.dndContainer.setOnClickListener {
                showToast(R.string.unable_in_conference)
            }
            viewBinding.redirectionContainer.setOnClickListener {
                showToast(R.string.unable_in_conference)
            }
            viewBinding.settings.setOnClickListener {
                showToast(R.string.unable_in_conference)
            }
        }else{
            viewBinding.dndContainer.setOnClickListener(null)
            viewBinding.redirectionContainer.setOnClickListener(null)
            // Reattaches all four row handlers, including the settings handler that the locked
            // state replaced.
            setupClickListeners()
        }
    }

    /**
     * The interactor must be built before initViews so that the switches can be synced from it.
     */
    fun initProfileFragment(){
        if (requireMainActivity().sipService != null) {
            redirectionSettings = RedirectionSettingsInteractor(
                requireMainActivity().sipService!!, requireContext()
            )
        }
        initViews()
        initListeners()
        subConferenceState()
    }

    /**
     * The navigation action from this profile screen to the settings screen.
     */
    override val nextDestinationId: Int
        get() = R.id.action_profileFragment_to_settingsFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and assigned here, so every other method relies on onCreateView
        // having run first.
        viewBinding = FragmentProfileBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProfileFragment()
        setupClickListeners()
    }

    override fun onAttachFragmentUIState() {
        super.onAttachFragmentUIState()
        showBottomNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Hides the activity's chat avatar and user name while this screen is shown, and
        // onDetachFragmentUIState makes them visible again. The back button is hidden, with
        // popBackStack as its action.
        requireMainActivity().chatUserAvatar.visibility = View.GONE
        requireMainActivity().userNameLayout.visibility = View.GONE
        requireMainActivity().setChatBackButtonVisibility(View.GONE) {
            findNavController().popBackStack()
        }
    }

    override fun onDetachFragmentUIState() {
        super.onDetachFragmentUIState()
        requireMainActivity().chatUserAvatar.visibility = View.VISIBLE
        requireMainActivity().userNameLayout.visibility = View.VISIBLE
    }

    companion object {
        const val REDIRECTION_NUMBER = "REDIRECTION_NUMBER"
    }
}
