package org.cyberix.android.app.elph_api.model

/**
 * Payload is a var of type Any and can be replaced after construction.
 */
data class ElphApiSocketMessage(
    val action: String,
    // Служебный параметр, идентификатор запроса
    val requestId: Int,
    // Имя сервиса, к которому идет подключение
    val service: String,
    // Набор передаваемых параметров, зависит от метода
    var payload: Any
)
