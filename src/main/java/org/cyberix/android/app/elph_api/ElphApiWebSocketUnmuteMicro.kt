package org.cyberix.android.app.elph_api

/**
 * Функция включения микрофона текущего пользователя.
 *
 * @param data данные участника.
 */
suspend fun ElphApiWebSocket.unmuteMicroOnNumberMatch(data: String) {
  if (data.contains(sipAccountData.number)) {
    // false unmutes, and the same substring match applies.
    muteConferenceMicroChannel.send(false)
  }
}
