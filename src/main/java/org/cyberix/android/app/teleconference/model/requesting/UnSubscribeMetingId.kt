package org.cyberix.android.app.teleconference.model.requesting

/**
 * Событие посылаемое на сервер при завершении выполнения с сервером
 */
data class UnSubscribeMetingId(val id: String)
