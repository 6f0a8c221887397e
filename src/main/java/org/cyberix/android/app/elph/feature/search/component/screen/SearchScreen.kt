/*
 * Builds the search screen, which shows contacts and call-journal entries in one filtered list and
 * turns taps on them into calls, messages, navigation, favourites removal and journal deletion.
 * There are three layers of `SearchScreen`. The public overload with defaults takes its data from
 * the journal and address-book view models. It passes that data to the public overload with
 * explicit lists, which adds the phone and clipboard actions from composition locals. That
 * overload then calls the private one, which maps events to actions and drives the phone-choice
 * and deletion-confirmation dialogs through two remembered state holders. `Preview` calls the
 * private layer directly with mock paging flows and logging callbacks.
 */
package org.cyberix.android.app.elph.feature.search.component.screen

import android.content.Intent
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch
import org.cyberix.android.app.elph.feature.caller.activity.ContactDetailsActivity
import org.cyberix.android.app.elph.feature.contacts.component.dialog.PhoneSelectionDialog
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.feature.contacts.util.getContacts
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.elph.feature.journal.component.dialog.JournalItemDeletionDialog
import org.cyberix.android.app.elph.feature.journal.event.JournalUiEvent
import org.cyberix.android.app.elph.feature.journal.model.JournalItemUiModel
import org.cyberix.android.app.elph.feature.journal.util.getJournal
import org.cyberix.android.app.elph.feature.journal.viewmodel.JournalViewModel
import org.cyberix.android.app.elph.feature.navigation.ContactDetailsActivityNavArgs
import org.cyberix.android.app.elph.feature.search.component.list.FilteredList
import org.cyberix.android.app.elph.feature.state.CalledContact
import org.cyberix.android.app.elph.feature.state.LocalPhoneInteractor
import org.cyberix.android.app.elph.feature.state.LocalPhoneSharedState
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.elph.utils.toMockPagingFlow

/**
 * Middle layer: the caller supplies the paged lists, navigation and the two optional suspend
 * callbacks, and this overload supplies calling, video calling and messaging through
 * `LocalPhoneInteractor`, and copying through `LocalClipboardManager`.
 */
@Composable
fun SearchScreen(
    contactsPagingItems: LazyPagingItems<ContactUiModel>,
    journalPagingItems: LazyPagingItems<JournalItemUiModel>,
    contactsCount: Int?,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    onDeleteJournalItem: (suspend (JournalItemUiModel) -> Boolean)?,
    onRemoveContactFromFavourites: (suspend (ContactUiModel) -> Boolean)?,
    modifier: Modifier = Modifier,
) {
    val phoneInteractor = LocalPhoneInteractor.current
    val clipboard = LocalClipboardManager.current
    // Every phone action receives a raw number string, already resolved by the private layer from
    // the chosen contact phone or the journal item.
    SearchScreen(
        contactsPagingItems = contactsPagingItems,
        journalPagingItems = journalPagingItems,
        contactsCount = contactsCount,
        onCall = { pn: String ->
            phoneInteractor.onCall(pn)
        },
        onVideoCall = { pn: String -> phoneInteractor.onVideoCall(pn) },
        onMessage = { pn: String -> phoneInteractor.onMessage(pn) },
        onNavigateToCaller = onNavigateToCaller,
        onCopyNumber = { pn: String ->
            clipboard.setText(AnnotatedString(pn))
        },
        onDeleteJournalItem = onDeleteJournalItem,
        onRemoveContactFromFavourites = onRemoveContactFromFavourites,
        modifier = modifier,
    )
}

/**
 * Entry point backed by view models: it collects paged contacts, the contact count and the journal
 * state, and adapts the view-model calls to the callback shape of the middle overload.
 */
@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    journalViewModel: JournalViewModel = viewModel(),
    contactsViewModel: AddressBookViewModel = viewModel(),
) {
    val context = LocalContext.current
    val contactsPagingItems = contactsViewModel.contacts.collectAsLazyPagingItems()
    // `contactsCount` is nullable downstream, so its state flows straight into `FilteredList`
    // without a default.
    val contactsCount by contactsViewModel.contactsCount.collectAsState()
    val journalState by journalViewModel.state.collectAsState()
    // The journal paging items are collected from whatever `pagingFlow` the current journal state
    // holds, so a new state with a new flow switches the list to it. Navigation puts `args` in the
    // intent under `args.bundleName` and casts the context to `BaseActivity`, so this screen must
    // be hosted by a `BaseActivity` to open contact details.
    SearchScreen(
        contactsPagingItems = contactsPagingItems,
        journalPagingItems = journalState.pagingFlow.collectAsLazyPagingItems(),
        contactsCount = contactsCount,
        onNavigateToCaller = { args: ContactDetailsActivityNavArgs ->
            val intent = Intent(context, ContactDetailsActivity::class.java)
            intent.putExtra(args.bundleName, args)
            (context as BaseActivity).activityLauncher.launch(intent)
        },
        onDeleteJournalItem = { item: JournalItemUiModel -> journalViewModel.removeItem(item.id) },
        onRemoveContactFromFavourites = { contact: ContactUiModel -> contactsViewModel.removeFromFavorites(contact) },
        modifier = modifier,
    )
}

/**
 * Design-time preview with 50 mock contacts and 50 mock journal items. Each callback only logs,
 * and both removal callbacks return true, so confirmed deletions hide the item.
 */
@Composable
private fun Preview() {
    // `remember` keeps each mock flow across recompositions, so the collection below is not
    // restarted with a fresh flow on every pass.
    val contactsList = remember {
        toMockPagingFlow(getContacts(count = 50), 12, 2)
    }
    val contactsPagingItems = contactsList.collectAsLazyPagingItems()

    val journalItems = remember {
        toMockPagingFlow(getJournal(50), 12, 2)
    }
    val journalPagingItems = journalItems.collectAsLazyPagingItems()

    SearchScreen(
        contactsPagingItems = contactsPagingItems,
        journalPagingItems = journalPagingItems,
        contactsCount = 50,
        onCall = { Log.d("Component", "onCall performed") },
        onVideoCall = { Log.d("Component", "onVideoCall performed") },
        onMessage = { Log.d("Component", "onMessage performed") },
        onNavigateToCaller = { Log.d("Component", "onNavigateToCaller performed") },
        onCopyNumber = { Log.d("Component", "onCopyNumber performed") },
        onDeleteJournalItem = {
            Log.d("Component", "onDeleteItem performed")
            true
        },
        onRemoveContactFromFavourites = {
            Log.d("Component", "onRemoveFromFavourites performed")
            true
        },
    )
}

/**
 * Core layer: it routes list events to actions and renders the list, then any dialog requested by
 * the pending-call or pending-deletion state.
 */
@Composable
private fun SearchScreen(
    contactsPagingItems: LazyPagingItems<ContactUiModel>,
    journalPagingItems: LazyPagingItems<JournalItemUiModel>,
    contactsCount: Int?,
    onCall: (String) -> Unit,
    onVideoCall: (String) -> Unit,
    onMessage: (String) -> Unit,
    onNavigateToCaller: (ContactDetailsActivityNavArgs) -> Unit,
    onCopyNumber: (String) -> Unit,
    onDeleteJournalItem: (suspend (JournalItemUiModel) -> Boolean)?,
    onRemoveContactFromFavourites: (suspend (ContactUiModel) -> Boolean)?,
    modifier: Modifier = Modifier,
) {
    // Coroutines launched from the event handlers below run in this composition-bound scope and
    // are cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    val phoneSharedState = LocalPhoneSharedState.current
    // Transfer and conference flags come from the shared phone state and are forwarded unchanged
    // in every navigation argument built here.
    val isTransfer = phoneSharedState.isTransfer
    val isConference = phoneSharedState.isConference

    // A non-null value means a call or video call was requested for a contact and still needs a
    // number; it is resolved after `FilteredList` is emitted.
    val calledContactState = remember {
        mutableStateOf<CalledContact?>(null)
    }
    // A non-null value is the journal item awaiting confirmation in the deletion dialog.
    val deletionItemState = remember {
        mutableStateOf<JournalItemUiModel?>(null)
    }

    // This handler is not remembered, so it is rebuilt on each recomposition. Call and VideoCall
    // only record the request, Click opens details with the contact's first number (null when it
    // has no phones), and Remove depends on the optional callback.
    val onContactEvent = { event: ContactUiEvent ->
        val contactItem = event.uiModel
        when(event){
            is ContactUiEvent.Call -> {
                calledContactState.value = CalledContact(contactItem, false)
            }
            is ContactUiEvent.Click -> {
                onNavigateToCaller(
                    ContactDetailsActivityNavArgs(
                        contactId = contactItem.id,
                        phoneNumber = contactItem.phones.firstOrNull()?.number,
                        isTransfer = isTransfer,
                        isConference = isConference
                    )
                )
            }
            is ContactUiEvent.Remove -> {
                if (onRemoveContactFromFavourites != null) {
                    scope.launch {
                        // The item becomes invisible only when removal reports success. For
                        // example, true gives `isVisible = false`, while false keeps or restores
                        // it as visible.
                        contactItem.isVisible = !onRemoveContactFromFavourites(contactItem)
                    }
                }
            }
            is ContactUiEvent.VideoCall -> {
                calledContactState.value = CalledContact(contactItem, true)
            }
        }
    }

    // Rebuilt only when one of the listed keys changes. `deletionItemState` is the remembered
    // holder itself, so writing its value does not rebuild the handler.
    val onJournalEvent: (JournalUiEvent) -> Unit = remember(
        onCall,
        onVideoCall,
        onMessage,
        onNavigateToCaller,
        isTransfer,
        isConference,
        onCopyNumber,
        deletionItemState
    ) {
        { event: JournalUiEvent ->
            val journalItem = event.uiModel
            when(event) {
                is JournalUiEvent.Call -> {
                    // Call, copy, message and video-call actions do nothing for a journal item
                    // whose `phoneNumber` is null.
                    journalItem.phoneNumber?.let { onCall(it) }
                }
                is JournalUiEvent.Click -> {
                    // Journal entries navigate by journal item id rather than by contact id.
                    onNavigateToCaller(
                        ContactDetailsActivityNavArgs(
                            journalItemId = journalItem.id,
                            isTransfer = isTransfer,
                            isConference = isConference,
                        )
                    )
                }
                is JournalUiEvent.CopyNumber -> {
                    journalItem.phoneNumber?.let { onCopyNumber(it) }
                }
                is JournalUiEvent.Delete -> {
                    // Delete only records the item here. Whether a confirmation dialog actually
                    // appears depends on `onDeleteJournalItem` being non-null further down.
                    deletionItemState.value = journalItem
                }
                is JournalUiEvent.Message -> {
                    journalItem.phoneNumber?.let { onMessage(it) }
                }
                is JournalUiEvent.VideoCall -> {
                    journalItem.phoneNumber?.let { onVideoCall(it) }
                }
            }
        }
    }

    FilteredList(
        contactsPagingItems = contactsPagingItems,
        journalPagingItems = journalPagingItems,
        contactsCount = contactsCount,
        onContactUiEvent = onContactEvent,
        onJournalUiEvent = onJournalEvent,
        modifier = modifier.fillMaxSize()
    )

    // The pending call is resolved by phone count: more than one opens a chooser, exactly one
    // dials at once, and zero dials nothing.
    val calledContact = calledContactState.value
    if (calledContact != null) {
        val contactItem = calledContact.contact
        val isVideo = calledContact.withVideo

        // Several numbers: let the user pick which one to dial
        if (contactItem.phones.size > 1) {
            // After dialing the chosen number, the handler clears the pending call, which removes
            // the dialog on the next recomposition.
            val onPhoneSelected: (PhoneUiModel) -> Unit = remember(
                isVideo,
                onVideoCall,
                onCall,
                calledContactState,
            ) {
                { phone: PhoneUiModel ->
                    if (isVideo)
                        onVideoCall(phone.number)
                    else
                        onCall(phone.number)

                    calledContactState.value = null
                }
            }

            // Cancelling clears the pending call without dialing anything.
            val onDismiss = remember(calledContactState) {
                { calledContactState.value = null }
            }

            PhoneSelectionDialog(
                phones = contactItem.phones,
                onClick = onPhoneSelected,
                onCancel = onDismiss
            )
        } else {
            // With one phone the call is placed straight from composition and the state is
            // cleared, so it fires once per request.
            if (contactItem.phones.size == 1) {
                if (isVideo)
                    onVideoCall(contactItem.phones.first().number)
                else
                    onCall(contactItem.phones.first().number)

                calledContactState.value = null
            }
        }
    }

    // Without a deletion callback the confirmation dialog is never shown, even after Delete events
    // have set `deletionItemState`.
    if (onDeleteJournalItem != null) {
        val deletionItem = deletionItemState.value
        if (deletionItem != null) {
            JournalItemDeletionDialog(
                name = deletionItem.name,
                onConfirm = {
                    scope.launch {
                        // The state is cleared before the suspend call so that the dialog closes
                        // immediately, and the item captured in `deletionItem` is still the one
                        // deleted.
                        deletionItemState.value = null
                        // A successful deletion (true) hides the journal item, and a failed one
                        // leaves it visible.
                        deletionItem.isVisible = !onDeleteJournalItem(deletionItem)
                    }
                },
                onDismiss = { deletionItemState.value = null },
            )
        }
    }
}
