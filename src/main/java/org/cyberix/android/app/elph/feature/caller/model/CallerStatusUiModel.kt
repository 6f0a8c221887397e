package org.cyberix.android.app.elph.feature.caller.model

import org.cyberix.android.app.service.status.domain.entity.UserStatus

/**
 * Информация о статусе абонента.
 *
 * @property presenceStatus статус пользователя.
 * @property emoji эмодзи.
 * @property text текст статуса.
 * @property expires дата окончания действия статуса.
 */
data class CallerStatusUiModel(
    val presenceStatus: UserStatus = UserStatus.OFFLINE,
    val emoji: String? = null,
    val text: String? = null,
    val expires: String? = null
)
