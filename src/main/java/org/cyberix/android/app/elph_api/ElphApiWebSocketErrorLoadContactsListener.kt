package org.cyberix.android.app.elph_api

/**
 * Функция обработки ошибки загрузки контактов.
 */
private object ElphApiWebSocketErrorLoadContactsListener:
  (ElphApiWebSocket.ContactLoadInfo) -> Unit {
  /**
   * Failures are dropped, with no retry or report.
   */
  override fun invoke(contact: ElphApiWebSocket.ContactLoadInfo) {
    // Ошибка загрузки игнорируется
  }
}
