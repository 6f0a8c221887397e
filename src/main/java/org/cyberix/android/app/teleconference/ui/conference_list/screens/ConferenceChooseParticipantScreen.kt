/*
 * Builds the participant picker for a new conference: a strip of already chosen contacts on top, a
 * paged and searchable contact list below it, and a bottom "next" button laid over the list. The
 * host fragment's search field feeds the query into AddressBookViewModel, whose paged contacts,
 * count and selected contacts are collected as Compose state. Tapping a list row or removing a
 * chip from the strip updates the view model's selection, tells the fragment the new member count,
 * and flips the contact model's isSelected flag. The fragment is optional, and every call to it is
 * skipped when it is null, as in the preview.
 */
package org.cyberix.android.app.teleconference.ui.conference_list.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import org.cyberix.android.app.elph.feature.contacts.component.list.EmptyContactsText
import org.cyberix.android.app.ip_phone.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyberix.android.app.elph.feature.contacts.component.list.ContactsList
import org.cyberix.android.app.elph.feature.contacts.component.title.ContactsCountTitle
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.extension.toContactsListFlow
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel
import org.cyberix.android.app.teleconference.ui.conference_list.ConferenceListFragment
import org.cyberix.android.app.teleconference.ui.conference_list.components.SelectedContactsLazyRow
import org.cyberix.android.app.teleconference.ui.utils.initShowContactEditText
import org.cyberix.android.app.teleconference.ui.utils.updateConferenceMembersCount

/**
 * Centres the empty-list text over the whole area; shown as the list's empty content when the
 * paging source has no contacts.
 */
@Composable
internal fun ChooseParticipantsScreenMessageIfEmpty() {
    Column {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            EmptyContactsText(null, "")
        }
    }
}

@Composable
internal fun RowScope.renderNextButtonText() = Text(
    text = stringResource(id = R.string.next),
    color = Color.White
)

/**
 * Each lambda is kept in a private val, so the public getters return the same instance on every
 * recomposition instead of building a new one.
 */
private val messageIfEmptyContent = @Composable { ChooseParticipantsScreenMessageIfEmpty() }
val ConferenceChooseParticipantScreenMessageIfEmpty: (@Composable () -> Unit)
    @Composable get() = messageIfEmptyContent

private val nextButtonTextContent: @Composable RowScope.() -> Unit = { renderNextButtonText() }
val ConferenceChooseParticipantScreenNextButtonText: (@Composable RowScope.() -> Unit)
    @Composable get() = nextButtonTextContent


/**
 * Used as dp of bottom padding on the list, so its last rows are not left under the button that
 * the Box lays over its bottom edge.
 */
private val FROM_BUTTON_TO_LAZYCOLUMN_SPACE = 52f

@Composable
fun ConferenceChooseParticipantScreen(
    contactsViewModel: AddressBookViewModel = viewModel(),
    hostFragment: ConferenceListFragment? = null,
    onNextButtonClick: () -> Unit = {},
) {
    // This runs on every recomposition, not inside an effect, so the fragment's search field is
    // set up again each time the screen recomposes.
    hostFragment?.initShowContactEditText(
        onClickRightIcon = {},
        onTextChanged = {
            contactsViewModel.updateContactSearchQuery(it)
        }
    )
    // Built once per composition, because a new Flow on each recomposition would make
    // collectAsLazyPagingItems start paging from scratch.
    val contactsFlow = remember {
        contactsViewModel.contacts.toContactsListFlow(true)
    }
    val items = contactsFlow.collectAsLazyPagingItems()
    // Starts at 0 until the view model's count flow emits.
    val contactsCount = contactsViewModel.contactsCount.collectAsState(0)
    val selectedContacts = contactsViewModel.selectedContactsFlow.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        SelectedContactsLazyRow(
            selectedContacts = selectedContacts.value,
            onMembersCountUpdated = { clickedContact ->
                clickedContact.apply {
                    // The chip's model is marked unselected before it leaves the view model, then
                    // the fragment gets the reduced size.
                    isSelected = false
                }
                contactsViewModel.removeSelectedContact(clickedContact)
                hostFragment?.updateConferenceMembersCount(contactsViewModel.selecetedContactsSize)
            }
        )
        Box {
            ContactsList(
                pagingItems = items,
                onUiEvent = { event ->
                    if (event !is ContactUiEvent) return@ContactsList
                    val uiModel = event.uiModel
                    when (event) {
                        // Call actions are ignored while choosing participants
                        is ContactUiEvent.Call, is ContactUiEvent.VideoCall -> { }
                        is ContactUiEvent.Remove -> {
                            // Remove events are not expected on this screen; error() throws
                            // IllegalStateException if one arrives.
                            error("unreachable code")
                        }
                        is ContactUiEvent.Click -> {
                            contactsViewModel.selectContacts(uiModel)
                            hostFragment?.updateConferenceMembersCount(contactsViewModel.selecetedContactsSize)
                            // Toggled last, so selectContacts and the count update both run while
                            // the model still holds its state from before the tap.
                            uiModel.isSelected = !uiModel.isSelected
                        }
                    }
                },
                modifier = Modifier.padding(bottom = FROM_BUTTON_TO_LAZYCOLUMN_SPACE.dp),
                emptyContent = ConferenceChooseParticipantScreenMessageIfEmpty,
                headerContent = {
                    val integer = contactsCount.value
                    integer?.let {
                        // The count is nullable; with null no header is drawn.
                        ContactsCountTitle(count = integer)
                    }
                },
                isSelectable = true,
                isShowCallButton = false,
            )
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(12.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Button(
                        onClick = onNextButtonClick,
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.colorPrimary),
                            contentColor = colorResource(id = R.color.colorWhite),
                            disabledContainerColor = colorResource(id = R.color.colorPressedButton),
                            disabledContentColor = colorResource(id = R.color.colorWhite),
                        ),
                        content = ConferenceChooseParticipantScreenNextButtonText
                    )
                }
            }
        }
    }
}

/**
 * With no fragment the search and count calls are skipped, and the view model comes from the
 * default viewModel().
 */
@Preview
@Composable
fun ConferenceChooseParticipantScreenPreview() {
    ConferenceChooseParticipantScreen(
        onNextButtonClick = {}
    )
}
