package org.cyberix.android.app.elph_api

/**
 * Функция заглушения текущего пользователя.
 *
 * @param data данные участника.
 */
suspend fun ElphApiWebSocket.muteMicroOnNumberMatch(data: String) {
  // This is a substring match, so number 12 also matches data containing 123.
  if (data.contains(sipAccountData.number)) {
    muteConferenceMicroChannel.send(true)
  }
}
