package org.cyberix.android.app.elph.feature.contacts.util

import android.util.Log
import kotlin.random.Random
import kotlin.random.nextInt
import org.cyberix.android.app.elph.feature.contacts.event.ContactUiEvent
import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.feature.contacts.model.DepartmentUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneTypeUiModel
import org.cyberix.android.app.elph.feature.contacts.model.PhoneUiModel
import org.cyberix.android.app.elph.utils.getRandomString

/**
 * Функция для генерации моковых данных контакта
 * @param isFavourite флаг, в избранном ли данный контакт
 *
 * @return сгенерированный контакт
 */
fun getContact(isFavourite: Boolean = false) =
    ContactUiModel(
        id = "0",
        name = getRandomString().replaceFirstChar { it.uppercase() },
        phones = getPhones((1..5).random()),
        department = getRandomString().replaceFirstChar { it.uppercase() },
        isFavourite = isFavourite,
    )

/**
 * Функция, генерирует несколько моковых контактов
 * @param count количество моковых контактов
 * @param isFavourite флаг, в избранном ли контакты
 *
 * @return список сгенерированных контактов
 */
fun getContacts(
    count: Int,
    isFavourite: Boolean = false,
) = List(count) {
    // Ids are list indices given before sorting by name, so after the sort they no longer follow
    // list order. They are unique only within one call, and getContact always uses "0", so mixing
    // the two can repeat an id. A count of zero gives an empty list; a negative count makes List
    // throw.
    ContactUiModel(
        id = it.toString(),
        name = getRandomString().replaceFirstChar { it.uppercase() },
        phones = getPhones((1..5).random()),
        department = getRandomString().replaceFirstChar { it.uppercase() },
        isFavourite = isFavourite,
    )
}.sortedBy { it.name }

/**
 * Функция, генерирует моковый отдел
 *
 * @return сгенерированный отдел
 */
fun getDepartment() =
    DepartmentUiModel(
        id = "0",
        name = getRandomString().replaceFirstChar { it.uppercase() },
        contactsCount = Random.nextInt(1..1000),
    )

/**
 * Функция, генерирует несколько моковых отделов
 * @param count количество отделов
 *
 * @return список сгенерированных отделов
 */
fun getDepartments(count: Int) =
    List(count) {
        // As with contacts, ids come from the index before sorting. employeeCount is drawn from 1
        // to 1000 inclusive, so it is never zero.
        DepartmentUiModel(
            id = it.toString(),
            name = getRandomString().replaceFirstChar { it.uppercase() },
            contactsCount = Random.nextInt(1..1000),
        )
    }.sortedBy { it.name }

/**
 * Функция, генерирует моковый номер телефона
 *
 * @return сгенерированный номер телефона
 */
fun getPhone() =
    PhoneUiModel(
        number = (1000..9999).random().toString(),
        type = PhoneTypeUiModel.entries.random(),
    )

/**
 * Функция, генерирует несколько моковых номеров телефона
 * @param count количество номеров
 *
 * @return список сгенерированных номеров телефона
 */
fun getPhones(count: Int) =
    List(count) {
        // Each number has exactly four digits (1000..9999), so it never starts with zero. Numbers
        // and types may repeat within one list.
        PhoneUiModel(
            number = (1000..9999).random().toString(),
            type = PhoneTypeUiModel.entries.random(),
        )
    }

/**
 * Лямбда функция для вывода информации о ивенте в логи
 *
 * @param event событие, вызвавшее лямбду
 */
fun onPreviewUiEvent(event: ContactUiEvent) {
    // Every event is only logged under the "Component" tag, and no action is taken.
    when (event) {
        is ContactUiEvent.Call -> Log.d("Component", "Call event happened")
        is ContactUiEvent.Click -> Log.d("Component", "Click event happened")
        is ContactUiEvent.VideoCall -> Log.d("Component", "Video call event happened")
        is ContactUiEvent.Remove -> Log.d("Component", "Remove event happened")
    }
}
