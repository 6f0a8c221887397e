package org.cyberix.android.app.elph.feature.contacts.viewmodel

import kotlinx.coroutines.CoroutineScope

import org.cyberix.android.app.elph.contacts.ContactsUtils
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.feature.contacts.model.Source

// Saves the contacts, switches the address book source to FILE and then stores the new file hash.
internal class ContactsSaver(
    private val contacts: List<ContactInfo>,
    private val model: AddressBookViewModel,
) {

  suspend operator fun invoke(
      scope: CoroutineScope,
  ) {
    // If saving throws, neither the source nor the file hash is updated, since these steps run in
    // sequence.
    ContactsUtils.saveContacts(contacts)
    model.updateAddressBookSource(value = Source.FILE)
    model.repository.updateFileHash()
  }
}
