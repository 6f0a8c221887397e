package org.cyberix.android.app.elph.feature.caller.model

import kotlin.time.Duration
import kotlinx.datetime.Instant
import org.cyberix.android.app.service.call_history.domain.entity.CallType

/**
 * Ui модель с информацией о звонке.
 *
 * @property id уникальный идентификатор.
 * @property phoneNumber номер телефона с которого был совершен вызов.
 * @property callType тип звонка.
 * @property startTimestamp время начала звонка.
 * @property duration длительность звонка.
 * @property rawDump сырой дамп звонка.
 */
data class CallUiModel(
    val id: String,
    val phoneNumber: String,
    val callType: CallType,
    val startTimestamp: Instant,
    val duration: Duration,
    val rawDump: String?
)
