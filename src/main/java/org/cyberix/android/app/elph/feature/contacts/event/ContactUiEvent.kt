package org.cyberix.android.app.elph.feature.contacts.event

import org.cyberix.android.app.elph.feature.contacts.model.ContactUiModel
import org.cyberix.android.app.elph.ui.event.UiEvent

/*
 * Событие взаимодействия с контактом
 *
 * @param uiModel модель контакта для отображения на графическом интерфейсе
 * */
sealed class ContactUiEvent(val uiModel: ContactUiModel) : UiEvent {
    /*
    * Нажатие на контакт
    * */
    class Click(uiModel: ContactUiModel) : ContactUiEvent(uiModel)

    /*
    * Удаление контакта
    * */
    class Remove(uiModel: ContactUiModel) : ContactUiEvent(uiModel)

    /*
    * Звонок участнику
    * */
    class Call(uiModel: ContactUiModel) : ContactUiEvent(uiModel)

    /*
    * Видеозвонок участнику
    * */
    class VideoCall(uiModel: ContactUiModel) : ContactUiEvent(uiModel)
}
