package org.cyberix.android.app.service.call_history.data.mapper

import java.util.UUID
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.fragment.Meeting

/**
 * Объединяет информацию на основе данных сервиса с полученеым состоянием конференции.
 *
 * @param other Состояние конференции.
 */
internal fun CallHistoryItemEntity.Meeting.merge(other: CallHistoryItemEntity.Meeting) =
  copy(
    name = other.name,
    description = other.description,
    startTime = other.startTime,
    releaseTime = other.releaseTime,
    participants = other.participants,
    source = CallHistoryItemEntity.Source.SERVICE
  )

/**
 * Преобразует ["конференцию"][Meeting] в [сущность базы данных][CallHistoryItemEntity.Meeting]
 */
internal fun Meeting.toDatabaseEntity() =
  CallHistoryItemEntity.Meeting(
    id = id,
    name = name,
    description = description,
    startTime = startTime,
    releaseTime = releaseTime,
    participants = participants.map { ParticipantsMapperKt.toDatabaseEntity(it) },
    dump = null,
    source = CallHistoryItemEntity.Source.SERVICE
  )

/**
 * Преобразует [сущность базы данных][CallHistoryItemEntity.Meeting] в ["конференцию"][CallHistoryItem.Meeting]
 *
 */
internal fun CallHistoryItemEntity.Meeting.toDomainEntity() =
  CallHistoryItem.Meeting(
    id = CallHistoryItem.ID(CallHistoryItem.Type.MEETING,id),
    name = name,
    description = description,
    startTime = startTime,
    releaseTime = releaseTime,
    participants = participants.map { ParticipantsMapperKt.toDomainEntity(it) },
    dump = dump
  )

/**
 * Преобразует ["конференцию"][CallHistoryItem.Meeting] в новую [сущность базы данных][CallHistoryItemEntity.Meeting]
 *
 * @param isLocal Создать новый идентификатор вместо текущего
 */
internal fun CallHistoryItem.Meeting.toNewDatabaseEntity(isLocal: Boolean) =
  CallHistoryItemEntity.Meeting(
    id = (if (isLocal) UUID.randomUUID().toString() else id.value)!!,
    name = name,
    description = description,
    startTime = startTime,
    releaseTime = releaseTime,
    participants = participants.map { ParticipantsMapperKt.toDatabaseEntity(it) },
    dump = dump,
    source = CallHistoryItemEntity.Source.LOCAL
  )

/**
 * Получить ["конференцию"][CallHistoryItem.Meeting]
 */
internal fun Meeting.toDomainEntity() =
  CallHistoryItem.Meeting(
    id = CallHistoryItem.ID(CallHistoryItem.Type.MEETING,id),
    name = name,
    description = description,
    startTime = startTime,
    releaseTime = releaseTime,
    participants = participants.map { ParticipantsMapperKt.toDomainEntity(it) },
    dump = null
  )
