/*
 * Builds the Compose contact list screens for the full address book, a single department and the
 * favourites, each turning a paged AddressBookViewModel flow into LazyPagingItems. Every screen
 * funnels into one private ContactsScreen, which draws the department title, the list with its
 * count header and empty text, and a phone picker. The LegacyNavigation wrappers open contact
 * details through the host BaseActivity's launcher and reach the departments screen in a way that
 * depends on the host activity. They then pass through the public ContactsScreen, which routes
 * call and video-call actions to LocalPhoneInteractor. The transfer and conference flags from
 * LocalPhoneSharedState travel into every navigation argument.
 */
package org.cyberix.android.app.elph.feature.contacts.component.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.calling.ContactsActivity
import org.cyberix.android.app.elph.feature.caller.activity.ContactDetailsActivity
import org.cyberix.android.app.elph.feature.contacts.component.button.DepartmentsButton
import org.cyberix.android.app.elph.feature.contacts.component.dialog.PhoneSelectionDialog
import org.cyberix.android.app.elph.feature.contacts.component.list.ContactsList
import org.cyberix.android.app.elph.feature.contacts.component.list.EmptyContactsText
import org.cyberix.android.app.elph.feature.contacts.component.title.ContactsCountTitle
import org.cyberix.android.app.elph.feature.contacts.component.title.DepartmentTitle
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.extension.toContactsListFlow
import org.cyberix.android.app.elph.feature.contacts.fragment.DepartmentFragment
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getContacts
import org.cyberix.android.app.elph.feature.contacts.util.getDepartment
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.navigation.ContactDetailsActivityNavArgs
import org.cyberix.android.app.elph.feature.navigation.DepartmentsFragmentNavArgs
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment
import org.cyberix.android.app.elph.feature.state.CalledContact
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.elph.ui.MainActivity
import org.cyberix.android.app.elph.utils.setId
import org.cyberix.android.app.elph.utils.toMockPagingFlow
import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel
import org.cyberix.android.app.ip_phone.R

/**
 * Public entry point that takes caller navigation as a lambda and connects call and video-call
 * actions to the LocalPhoneInteractor of the current composition. Both LegacyNavigation wrappers
 * also resolve here, because they do not pass onCall.
 */
@Composable
fun ContactsScreen(
    pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    modifier: Modifier = Modifier,
    contactsCount: Int? = null,
    department: DepartmentUiModel? = null,
    onNavigateToDepartments: (() -> Unit)? = null,
    onRemoveFromFavourites: (suspend (ContactUiModel) -> Boolean)? = null,
    isContactsSelectable: Boolean = false,
    isFavoritesScreen: Boolean = false,
) {
    val phoneInteractor = LocalPhoneInteractor.current
    // Passing onCall and onVideoCall by name selects the private overload below instead of calling
    // this function again.
    ContactsScreen(
        pagingItems = pagingItems,
        contactsCount = contactsCount,
        department = department,
        onNavigateToDepartments = onNavigateToDepartments,
        onCall = { number -> phoneInteractor.onCall(number) },
        onVideoCall = { number -> phoneInteractor.onVideoCall(number) },
        onNavigateToCaller = onNavigateToCaller,
        onRemoveFromFavourites = onRemoveFromFavourites,
        isContactsSelectable = isContactsSelectable,
        isFavoritesScreen = isFavoritesScreen,
        modifier = modifier
    )
}

/**
 * A PhoneFragment extension, so departments navigation can use the fragment's nextDestinationId
 * and navigateToNextDestination. Only PhoneFragment.ContactsScreen reaches it, through an explicit
 * this receiver.
 */
@Composable
private fun PhoneFragment.ContactsScreenLegacyNavigation(
    pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    modifier: Modifier = Modifier,
    contactsCount: Int? = null,
    department: DepartmentUiModel? = null,
    onRemoveFromFavourites: (suspend (ContactUiModel) -> Boolean)? = null,
    isContactsSelectable: Boolean = false,
) {
    // The context and both flags are captured during composition, so the click lambda below uses
    // the values from the latest composition.
    val context = LocalContext.current
    val isTransfer = LocalPhoneSharedState.current.isTransfer
    val isConference = LocalPhoneSharedState.current.isConference

    // Because onNavigateToDepartments is passed, this call resolves to the non-extension overload
    // and not back into this function.
    ContactsScreenLegacyNavigation(
        pagingItems = pagingItems,
        modifier = modifier,
        contactsCount = contactsCount,
        department = department,
        onNavigateToDepartments = {
            when (context) {
                is MainActivity -> {
                    // Hosted in MainActivity, the fragment navigates with its own navigation
                    // action.
                    nextDestinationId = R.id.action_phoneFragment_to_departmentFragment
                    navigateToNextDestination()
                }

                is ContactsActivity -> {
                    // Hosted in ContactsActivity, the flags travel as a serializable args object
                    // stored under its bundleName. Any other host makes the button do nothing.
                    val args = DepartmentsFragmentNavArgs(isTransfer, isConference)
                    val bundle = Bundle().apply { putSerializable(args.bundleName, args) }
                    context.navigateToFragment(DepartmentFragment::class.java, bundle)
                }

                else -> {}
            }
        },
        onRemoveFromFavourites = onRemoveFromFavourites,
        isContactsSelectable = isContactsSelectable,
    )
}

/**
 * Preview of the full contacts screen with the count header and the departments button.
 */
@Preview
@Composable
private fun ContactsScreenPreview() {
    ScreenPreview(
        isShowContactsCount = true,
        isShowDepartment = false,
        isShowDepartmentButton = true,
        isSelectable = false,
        isRemovableFromFavourites = false,
    )
}

/**
 * Shows one department's contacts under its title. No contactsCount is passed, so the header with
 * the count and button stays hidden.
 */
@Composable
fun DepartmentContactsScreen(
    department: DepartmentUiModel,
    modifier: Modifier = Modifier,
    viewModel: AddressBookViewModel = viewModel(),
) {
    // Remembered so that recomposition does not build a new paging flow and restart collection.
    val flow = remember {
        viewModel.getDepartmentContacts(departmentModel = department)
            .toContactsListFlow(true)
    }
    val contacts = flow.collectAsLazyPagingItems()
    ContactsScreenLegacyNavigation(
        pagingItems = contacts,
        modifier = modifier,
        department = department,
    )
}

/**
 * Preview with the department title and without the departments button.
 */
@Preview
@Composable
private fun DepartmentsContactsScreenPreview() {
    ScreenPreview(
        isShowContactsCount = true,
        isShowDepartment = true,
        isShowDepartmentButton = false,
        isSelectable = false,
        isRemovableFromFavourites = false,
    )
}

/**
 * Lists favourite contacts and lets the user remove them. Passing isFavoritesScreen selects the
 * favourites empty text, and the non-null remover turns on removal in the list.
 */
@Composable
fun FavoritesScreen(
    modifier: Modifier = Modifier,
    viewModel: AddressBookViewModel = viewModel()
) {
    val flow = remember { viewModel.favourites.toContactsListFlow(true) }
    val contacts = flow.collectAsLazyPagingItems()
    // The count starts at 0, so the header stays hidden until the favourites count flow emits a
    // positive value.
    val contactsCount = remember { viewModel.countFavorites }.collectAsState(initial = 0).value

    ContactsScreenLegacyNavigation(
        pagingItems = contacts,
        modifier = modifier,
        contactsCount = contactsCount,
        onRemoveFromFavourites = { contact -> viewModel.removeFromFavorites(contact) },
        isFavoritesScreen = true
    )
}

/**
 * Preview of the favourites variant with removable items and no count header.
 */
@Preview
@Composable
private fun FavouritesScreenPreview() {
    ScreenPreview(
        isShowContactsCount = false,
        isShowDepartment = false,
        isShowDepartmentButton = false,
        isSelectable = false,
        isRemovableFromFavourites = true,
    )
}

/**
 * Shared preview body that feeds mock paged contacts into the private screen, with logging lambdas
 * in place of real actions. Each flag turns on one optional part of the screen.
 */
@Composable
private fun ScreenPreview(
    isShowContactsCount: Boolean,
    isShowDepartment: Boolean,
    isShowDepartmentButton: Boolean,
    isSelectable: Boolean,
    isRemovableFromFavourites: Boolean,
) {
    // The preview builds 100 mock contacts and marks them as favourites only when removal is being
    // previewed.
    val contacts = remember {
        toMockPagingFlow(getContacts(count = 100, isFavourite = isRemovableFromFavourites), 12, 2)
            .toContactsListFlow(true)
    }.collectAsLazyPagingItems()

    ContactsScreen(
        pagingItems = contacts,
        contactsCount = if (isShowContactsCount) 100 else null,
        department = if (isShowDepartment) getDepartment() else null,
        onNavigateToDepartments = if (isShowDepartmentButton) {
            { Log.d("Component", "onNavigateToGroups performed") }
        } else null,
        onCall = { Log.d("Component", "onCall performed") },
        onVideoCall = { Log.d("Component", "onVideoCall performed") },
        onNavigateToCaller = { Log.d("Component", "onNavigateToCaller performed") },
        onRemoveFromFavourites = if (isRemovableFromFavourites) {
            {
                // Returning true reports a successful removal, so the private screen hides the
                // item.
                Log.d("Component", "onRemoveFromFavourites performed")
                true
            }
        } else null,
        isContactsSelectable = isSelectable,
    )
}

/**
 * Preview with selectable list items.
 */
@Preview
@Composable
private fun SelectContactsScreenPreview() {
    ScreenPreview(
        isShowContactsCount = true,
        isShowDepartment = false,
        isShowDepartmentButton = true,
        isSelectable = true,
        isRemovableFromFavourites = false,
    )
}

/**
 * Picks the empty list text for the favourites screen or for the contacts screen. It is called
 * twice below, for the displayed text and for the view id.
 */
@Composable
private fun getEmptyTitle(isFavoritesScreen: Boolean) =
    stringResource(
        when (isFavoritesScreen) {
            true -> R.string.features_list_empty
            false -> R.string.contacts_list_empty
        }
    )

/**
 * Full address book screen inside PhoneFragment, with the total contacts count in the header.
 */
@Composable
fun PhoneFragment.ContactsScreen(
    modifier: Modifier = Modifier,
    viewModel: AddressBookViewModel = viewModel()
) {
    val flow = remember { viewModel.contacts.toContactsListFlow(true) }
    val contacts = flow.collectAsLazyPagingItems()
    val contactsCount = viewModel.contactsCount.collectAsState(initial = 0).value

    // The explicit this receiver selects the PhoneFragment extension overload, which supplies the
    // departments navigation.
    this.ContactsScreenLegacyNavigation(
        pagingItems = contacts,
        modifier = modifier,
        contactsCount = contactsCount
    )
}

/**
 * Supplies caller navigation by starting ContactDetailsActivity. The host context must be a
 * BaseActivity, otherwise the cast throws ClassCastException when a contact is clicked.
 */
@Composable
private fun ContactsScreenLegacyNavigation(
    pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    modifier: Modifier = Modifier,
    contactsCount: Int? = null,
    department: DepartmentUiModel? = null,
    onNavigateToDepartments: (() -> Unit)? = null,
    onRemoveFromFavourites: (suspend (ContactUiModel) -> Boolean)? = null,
    isContactsSelectable: Boolean = false,
    isFavoritesScreen: Boolean = false,
) {
    val context = LocalContext.current
    ContactsScreen(
        pagingItems = pagingItems,
        onNavigateToCaller = { args ->
            val intent = Intent(context, ContactDetailsActivity::class.java).apply {
                // The navigation args are stored under their own bundleName, the key the details
                // activity is given.
                putExtra(args.bundleName, args)
            }
            (context as BaseActivity).activityLauncher.launch(intent)
        },
        modifier = modifier,
        contactsCount = contactsCount,
        department = department,
        onNavigateToDepartments = onNavigateToDepartments,
        onRemoveFromFavourites = onRemoveFromFavourites,
        isContactsSelectable = isContactsSelectable,
        isFavoritesScreen = isFavoritesScreen,
    )
}

/**
 * Core screen that turns list UI events into navigation, removal or a pending call. It also
 * decides whether a call needs a phone picker or can go straight out.
 */
@Composable
private fun ContactsScreen(
    pagingItems: LazyPagingItems<ContactsListItemUiModel>,
    contactsCount: Int?,
    department: DepartmentUiModel?,
    onNavigateToDepartments: (() -> Unit)?,
    onCall: (String) -> Unit,
    onVideoCall: (String) -> Unit,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    onRemoveFromFavourites: (suspend (ContactUiModel) -> Boolean)?,
    isContactsSelectable: Boolean,
    isFavoritesScreen: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The remover is a suspend function, so it runs in a scope tied to this composition and is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    val phoneSharedState = LocalPhoneSharedState.current
    val isTransfer = phoneSharedState.isTransfer
    val isConference = phoneSharedState.isConference
    // Holds the contact the user chose to call, together with the video flag. While it is
    // non-null, the block after the Column either shows the picker or places the call.
    var calledContact by remember { mutableStateOf<CalledContact?>(null) }

    // The list below takes weight 1F, so it fills the height left after the optional department
    // title.
    Column(modifier = modifier.fillMaxSize()) {
        if (department != null) {
            DepartmentTitle(title = department.name)
        }
        ContactsList(
            pagingItems = pagingItems,
            onUiEvent = { event ->
                if (event !is ContactUiEvent) return@ContactsList
                val contact = event.uiModel
                when (event) {
                    is ContactUiEvent.Call -> calledContact = CalledContact(contact, false)

                    is ContactUiEvent.VideoCall -> calledContact =
                        CalledContact(contact, withVideo = true)

                    is ContactUiEvent.Click -> {
                        // The first phone number is sent with the details args. It is null when
                        // the contact has no phones.
                        val phone = contact.phones.firstOrNull()?.number
                        onNavigateToCaller(
                            ContactDetailsActivityNavArgs(
                                contactId = contact.id,
                                phoneNumber = phone,
                                isTransfer = isTransfer,
                                isConference = isConference
                            )
                        )
                    }

                    is ContactUiEvent.Remove ->
                        onRemoveFromFavourites?.let { remove ->
                            scope.launch {
                                // The remover returns true on success, which sets isVisible to
                                // false and hides the item. A false result leaves the item
                                // visible.
                                contact.isVisible = !remove(contact)
                            }
                        }
                }
            },
            modifier = Modifier.weight(1F),
            emptyContent = {
                EmptyContactsText(
                    null,
                    listEmptyTitle = getEmptyTitle(isFavoritesScreen = isFavoritesScreen),
                    modifier = Modifier.setId(getEmptyTitle(isFavoritesScreen = isFavoritesScreen))
                )
            },
            headerContent = {
                if (contactsCount != null && contactsCount > 0) {
                    // The header appears only for a known positive count. With null (department
                    // screen) or 0 (favourites before the count emits), both the count and the
                    // departments button are hidden.
                    ContactsCountTitle(count = contactsCount)
                    onNavigateToDepartments?.let {
                        // The departments button appears only when a navigation callback was
                        // supplied, stretched to the full width.
                        DepartmentsButton(onGroupClick = it, modifier = modifier.fillMaxWidth(1F))
                    }
                }
            },
            isSelectable = isContactsSelectable,
            isRemovableFromFavourites = onRemoveFromFavourites != null
        )
    }

    // This runs during composition on every recomposition while a call is pending.
    calledContact?.let { called ->
        val contact = called.contact
        val withVideo = called.withVideo
        val phones = contact.phones
        // With two or more numbers the user picks one. Either choosing or cancelling clears the
        // pending call, which closes the dialog.
        if (phones.size > 1) {
            PhoneSelectionDialog(
                phones = phones,
                onClick = { phone ->
                    if (withVideo) onVideoCall(phone.number)
                    else onCall(phone.number)
                    calledContact = null
                },
                onCancel = { calledContact = null }
            )
        } else if (phones.size == 1) {
            // With exactly one number the call goes straight out from composition. With no numbers
            // neither branch runs and calledContact keeps its value.
            if (withVideo) onVideoCall(phones.first().number)
            else onCall(phones.first().number)
            // Clearing the pending call stops the next recomposition from placing the same call
            // again.
            calledContact = null
        }
    }
}
