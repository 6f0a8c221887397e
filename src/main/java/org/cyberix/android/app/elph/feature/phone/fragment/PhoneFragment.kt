/*
 * Hosts the phone screen by inflating a Compose layout and rendering PhoneScreen with three
 * activity-scoped view models, plus a PhoneSharedState built from the "transferContact" and
 * "conferenceContact" arguments. isDialerShowState is shared with the composable, and the fragment
 * closes the dialer on back, resume and search. Menu items open dialogs that switch the address
 * book to a file URL or to the service source, and both paths clear favorites first. Navigation,
 * back handling and toolbar changes act only when the host is MainActivity. onCreateView must run
 * before showDegradationContact, because it initialises changeLogManager.
 */
package org.cyberix.android.app.elph.feature.phone.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.foundation.background
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.MutableStateFlow
import org.cyberix.android.app.chats.fragments.util.navigateToNewFragment
import org.cyberix.android.app.chats.util.setCorrectedHttpUrl
import org.cyberix.android.app.elph.changelog.ChangeLogManager
import org.cyberix.android.app.elph.feature.base.JournalListener
import org.cyberix.android.app.elph.feature.contacts.model.Source
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.feature.navigation.SearchFragmentNavArgs
import org.cyberix.android.app.elph.feature.phone.component.PhoneScreen
import org.cyberix.android.app.elph.feature.phone.model.ScreenKind
import org.cyberix.android.app.elph.feature.phone.viewmodel.PhoneViewModel
import org.cyberix.android.app.elph.feature.search.fragment.SearchFragment
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.feature.state.PhoneSharedState
import org.cyberix.android.app.elph.ui.IBackPressListener
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.ui.SearchableFragment
import org.cyberix.android.app.elph.ui.settings_ui.SettingsFragment
import org.cyberix.android.app.elph.ui.theme.whiteFullColor
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ComposeFragmentBinding
import org.cyberix.android.app.logging.Logger

class PhoneFragment : SearchableFragment(
    R.layout.compose_fragment
), IBackPressListener {
    /**
     * DEFAULT_SCREEN is the initial value of screenKindState and is also what scrollToStartPage
     * sends to the view model.
     */
    companion object {
        const val TAG = "PhoneFragment"
        const val DIALER_ANIMATION_DURATION = 220
        val DEFAULT_SCREEN = ScreenKind.JOURNAL
        val DEFAULT_SOURCE = Source.SERVICE
    }
    /**
     * These view models are scoped to the activity, so their state outlives this fragment and is
     * shared with other fragments of the same activity.
     */
    internal val phoneViewModel: PhoneViewModel by activityViewModels()
    internal val journalViewModel: JournalViewModel by activityViewModels()
    internal val contactsViewModel: AddressBookViewModel by activityViewModels()
    private val screenKindState = MutableStateFlow(DEFAULT_SCREEN)

    /**
     * This is Compose state, so each write from setDialerShow recomposes PhoneScreen, which
     * receives this same object and can also change it.
     */
    internal val isDialerShowState = mutableStateOf(false)

    private val isDialerShow inline get() = isDialerShowState.value

    /**
     * This is set only when the attaching context implements SettingsFragment.SettingsListener.
     * While it is null, onPrepareOptionsMenu hides the load-from-file menu item.
     */
    private var settingsListener: SettingsFragment.SettingsListener? = null

    private lateinit var changeLogManager: ChangeLogManager

    /**
     * Only the URL dialog is stored here, under key 1, so opening it again replaces the earlier
     * entry. onPause dismisses and clears every entry.
     */
    private val dialogs = mutableMapOf<Int, Dialog>()

    override var nextDestinationId = 0

    val currentScreenKind get() = screenKindState.value

    override fun onInputChanged(text: String?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SettingsFragment.SettingsListener) {
            settingsListener = context
        }
    }

    /**
     * The URL is corrected once, and that same string is both saved in PhoneViewModel and used for
     * loading, so the stored and loaded URLs always match.
     */
    private fun onContactsUrlChanged(url: String) {
        val correctedUrl = url.setCorrectedHttpUrl()
        Logger.i(TAG, "new File Url: $correctedUrl")
        phoneViewModel.updateAddressBookFileUrl(correctedUrl)
        contactsViewModel.loadContactsFromFile(correctedUrl)
    }

    private fun setDialerShow(isShow: Boolean) {
        isDialerShowState.value = isShow
    }

    /**
     * This only acts under MainActivity: it hides the chat back button if one exists and shows the
     * user name and avatar. The as? cast returns early instead of throwing.
     */
    override fun onAttachFragmentUIState() {
        if (activity is MainActivity) {
            super.onAttachFragmentUIState()

            val mainActivity = (requireActivity() as? MainActivity) ?: return

            mainActivity.apply {
                if (chatBackButton != null) {
                    setChatBackButtonVisibility(View.GONE) { }
                }
                userNameLayout?.visibility = View.VISIBLE
                userAvatar?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The return value tells whether this fragment consumed the back press. Under MainActivity, an
     * open dialer is closed first, so a second press reaches the parent handling. Under any other
     * host it returns false.
     */
    override fun onBackPressed(): Boolean {
        val isBackPressUsed = if (activity is MainActivity) {
            if (isDialerShow) {
                setDialerShow(false)
                true
            } else {
                super.onBackPressed()
            }
        } else {
            false
        }
        return isBackPressUsed
    }

    /**
     * setOptionalIconsVisible is a restricted MenuBuilder API, hence the lint suppression. It
     * shows icons beside overflow items and runs only when the menu really is a MenuBuilder.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.top_menu, menu)
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeFragmentBinding.inflate(inflater, container, false)
        val context = requireContext()
        changeLogManager = ChangeLogManager(context)
        // Missing arguments and missing keys both give false. The two flags are provided to the
        // whole PhoneScreen tree through LocalPhoneSharedState.
        val transferContact = arguments?.getBoolean("transferContact", false) ?: false
        val conferenceContact = arguments?.getBoolean("conferenceContact", false) ?: false
        // The cast throws ClassCastException unless the host context implements JournalListener.
        val interactor = requireContext() as JournalListener
        val phoneSharedState = PhoneSharedState(
            isTransfer = transferContact,
            isConference = conferenceContact,
        )
        binding.composeView.setContent {
            CompositionLocalProvider(
                values = arrayOf(
                    LocalPhoneSharedState provides phoneSharedState,
                    LocalPhoneInteractor provides interactor,
                ),
            ) {
                PhoneScreen(
                    isDialerShowState = isDialerShowState,
                    phoneViewModel = phoneViewModel,
                    journalViewModel = journalViewModel,
                    contactsViewModel = contactsViewModel,
                    modifier = Modifier
                        .background(
                            whiteFullColor,
                            RectangleShape
                        ),
                    showContactDegradation = { showDegradationContact() },
                )
            }
        }

        return binding.root
    }

    /**
     * This depends on changeLogManager, which is assigned in onCreateView. A call before that
     * throws UninitializedPropertyAccessException.
     */
    internal fun showDegradationContact() {
        changeLogManager.showContactDegradation()
    }

    /**
     * The contacts view model lives as long as the activity, so the department filter and the
     * contact and group search queries are reset here. Otherwise the next screen using it would
     * start filtered.
     */
    override fun onDetach() {
        setSearchText("")
        settingsListener = null
        contactsViewModel.updateDepartment(null)
        contactsViewModel.updateContactSearchQuery("")
        contactsViewModel.updateGroupsSearchQuery("")
        super.onDetach()
    }

    /**
     * Under MainActivity, the dialer is closed and the navigation action runs. Any other host gets
     * a SearchFragment pushed directly, carrying the same transfer and conference flags read from
     * the arguments. Both paths then call super and close the search view.
     */
    override fun onOnSearchClicked() {
        if (activity is MainActivity) {
            setDialerShow(false)
            nextDestinationId = R.id.action_phoneFragment_to_searchFragment
            navigateToNextDestination()
        } else {
            val transferContact = arguments?.getBoolean("transferContact", false) ?: false
            val conferenceContact = arguments?.getBoolean("conferenceContact", false) ?: false
            navigateToNewFragment(
                SearchFragment(),
                SearchFragmentNavArgs(transferContact, conferenceContact)
            )
        }
        super.onOnSearchClicked()
        closeSearchView()
    }

    /**
     * Both handled items only open a dialog. The returned value comes from super in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val currentState = phoneViewModel.state.value

        when (item.itemId) {
            R.id.action_load_contacts -> {
                showInputAddressBookFileUrlDialog(currentState.addressBookFileUrl)
            }

            R.id.action_load_contacts_from_service -> {
                showChangeSourceDialog(requireActivity())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dismissing on pause means no dialog stays open behind a paused fragment, and clearing the
     * map drops the references to the dismissed dialogs.
     */
    override fun onPause() {
        super.onPause()
        dialogs.forEach { it.value.dismiss() }
        dialogs.clear()
    }

    /**
     * Without a settings listener only the file-URL item is hidden. The service-source item stays
     * visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (settingsListener == null) {
            menu.findItem(R.id.action_load_contacts).isVisible = false
        }
    }

    /**
     * Under MainActivity, every resume starts with the dialer closed and the bottom navigation
     * shown.
     */
    override fun onResume() {
        super.onResume()

        if (activity is MainActivity) {
            setDialerShow(false)
            showBottomNavigation()
        }
    }

    /**
     * This changes the start page through the view model and leaves screenKindState untouched.
     */
    fun scrollToStartPage() {
        phoneViewModel.updateInitialScreenKind(DEFAULT_SCREEN)
    }

    /**
     * Cancel only cancels the dialog. OK clears favorites before switching the address book source
     * to Source.SERVICE.
     */
    private fun showChangeSourceDialog(context: Context) {
        val alertDialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .setMessage(R.string.alert_uploading_company_contacts)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                contactsViewModel.clearFavorites()
                contactsViewModel.updateAddressBookSource(Source.SERVICE)
            }.create()

        alertDialog.show()
        // The button colours are set after show(), because AlertDialog creates its buttons only
        // once the dialog is shown.
        val btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        btnNegative.setTextColor(ContextCompat.getColor(context, R.color.other_red))
        val btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        btnPositive.setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
    }

    private fun showInputAddressBookFileUrlDialog(url: String) {
        val view: View = LayoutInflater.from(requireActivity())
            .inflate(R.layout.layout_contacts_url_dialog, null)
        val contactsUrlEdit = view.findViewById<EditText>(R.id.contactsUrlEdit)!!
        val contactsUrlLayout = view.findViewById<TextInputLayout>(R.id.contactsUrlLayout)!!
        contactsUrlEdit.setText(url)

        // The positive button gets a null listener here, and a custom click listener is installed
        // in the OnShowListener. That way invalid input leaves the dialog open instead of the
        // default dismiss on click.
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setView(view)
            .setPositiveButton(getString(R.string.ok), null)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .also { dialogs[1] = it }

        alertDialog.setOnShowListener {
            val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                val urlString = contactsUrlEdit.text.toString()
                // Any error from an earlier attempt is cleared before the new text is checked.
                contactsUrlEdit.error = null
                if (TextUtils.isEmpty(urlString)) {
                    contactsUrlEdit.error = getString(R.string.url_error)
                } else {
                    if (
                        (urlString.startsWith("http://") || urlString.startsWith("https://")) &&
                        android.util.Patterns.WEB_URL.matcher(urlString).matches()
                    ) {
                        // On valid input the search view is closed, favorites are cleared, the URL
                        // is saved and loaded, and the dialog is dismissed. The return then skips
                        // the error handling below.
                        closeSearchView()

                        // При изменении адреса контактов, очищаем список избранных контактов.
                        contactsViewModel.clearFavorites()
                        onContactsUrlChanged(urlString)
                        alertDialog.dismiss()
                        return@setOnClickListener
                    } else {
                        // In this case the text is non-empty but malformed, so the error differs
                        // from the empty-field message.
                        contactsUrlEdit.error = getString(R.string.invalid_url_format)
                    }
                }
                // Reached only on an error, including an empty field. Focus returns to the field
                // and the cursor moves to the end of the text so it can be corrected;
                // the error also shows as text under the field.
                contactsUrlLayout.error = contactsUrlEdit.error
                contactsUrlEdit.requestFocus()
                contactsUrlEdit.setSelection(contactsUrlEdit.text.length)
            }
        }
        // The dialog is shown only after the OnShowListener is set, so the custom click handler is
        // in place before the user can press OK.
        alertDialog.show()
    }
}
