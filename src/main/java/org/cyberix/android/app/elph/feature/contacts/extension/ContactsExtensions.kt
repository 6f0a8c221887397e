package org.cyberix.android.app.elph.feature.contacts.extension

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.ContactsListItemUiModel

/**
 * Преобразует поток контактов в список с разделителями.
 *
 * @receiver Flow с данными контактов, страницированный через [PagingData].
 * @param isShowLetters true, если нужно отображать разделители для алфавита.
 * @return Flow со списком контактов, где контакты могут быть разделены элементами алфавита.
 *
 * @see ContactsListItemUiModel
 * @see insertSeparators
 */
fun Flow<PagingData<ContactUiModel>>.toContactsListFlow(
    isShowLetters: Boolean
): Flow<PagingData<ContactsListItemUiModel>> = map { pagingData ->
    val data = pagingData
        .map { contact ->
            ContactsListItemUiModel.Contact(contact)
        }

    val contactsList: PagingData<ContactsListItemUiModel> = if (isShowLetters) {
        data
            .insertSeparators { before, after ->
                // Первая буква имени после обрезки пробелов; пустое имя даёт пробел
                val beforeInitial = (before as? ContactsListItemUiModel.Contact)?.value?.name?.trim()?.getOrElse(0) { ' ' }

                val afterInitial = (after as? ContactsListItemUiModel.Contact)?.value?.name?.trim()?.getOrElse(0) { ' ' }

                // A letter row goes in only where the initial changes. At the list start `before`
                // is null, so the first contact gets a header. Case matters, so 'a' and 'A' get
                // separate headers.
                if (afterInitial != null
                    && afterInitial != beforeInitial
                ) {
                    ContactsListItemUiModel.Letter(afterInitial)
                } else {
                    null
                }
            }
    } else {
        // Identity map: without letters, contacts pass through with no separator rows.
        data.map { it }
    }

    contactsList
}
