package org.cyberix.android.app.service.call_history.data.mapper

import java.util.UUID
import org.cyberix.android.app.service.call_history.data.database.entity.CallHistoryItemEntity
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem
import org.cyberix.android.app.service.call_history.domain.entity.CallType
import org.cyberix.android.app.service.call_history.fragment.Call
import org.cyberix.android.app.service.call_history.type.ReleaseReason

/**
 * Объединяет информацию на основе системной записи звонка с данными сервиса
 *
 * @param other Данные сервиса
 */
internal fun CallHistoryItemEntity.Call.merge(other: CallHistoryItemEntity.Call) =
  copy(
    number = other.number,
    name = other.name,
    type = other.type,
    startTime = other.startTime,
    answerTime = other.answerTime,
    releaseTime = other.releaseTime,
    releaseReason = other.releaseReason,
    recordUrl = other.recordUrl,
    source = CallHistoryItemEntity.Source.SERVICE
  )

/**
 * Получить ["звонок"][CallHistoryItem.Call]
 */
internal fun CallHistoryItemEntity.Call.toDomainEntity() =
  CallHistoryItem.Call(
    id = CallHistoryItem.ID(CallHistoryItem.Type.CALL, id),
    number = number,
    name = name,
    type = type,
    startTime = startTime,
    answerTime = answerTime,
    releaseTime = releaseTime,
    dump = dump
  )

/**
 * Преобразует ["звонок"][CallHistoryItem.Call] в новую [сущность базы данных][CallHistoryItemEntity.Call]
 *
 * @param isLocal Создать новый идентификатор вместо текущего
 */
internal fun CallHistoryItem.Call.toNewDatabaseEntity(isLocal: Boolean): CallHistoryItemEntity.Call {
  // The domain call carries no release reason or record link, so these are set to UNKNOWN and
  // null. With isLocal a fresh random UUID string becomes the id; otherwise id.value is kept, and
  // `!!` throws if it is null.
  return CallHistoryItemEntity.Call(
    id = (if (isLocal) UUID.randomUUID().toString() else id.value)!!,
    number = number,
    name = name,
    type = type,
    startTime = startTime,
    answerTime = answerTime,
    releaseTime = releaseTime,
    releaseReason = CallHistoryItemEntity.Call.ReleaseReason.UNKNOWN,
    recordUrl = null,
    dump = dump,
    source = CallHistoryItemEntity.Source.LOCAL
  )
}

/**
 * Получить ["звонок"][CallHistoryItem.Call]
 *
 * @param ownNumber Номер текущего пользователя
 */
internal fun Call.toDomainEntity(ownNumber: String): CallHistoryItem.Call {
  // The user counts as caller only when ownNumber equals numberA, and the other party is then B.
  // Example: ownNumber "100", numberA "100", numberB "200" gives number "200" and name
  // displayNameB.
  val isCaller = ownNumber == numberA
  return CallHistoryItem.Call(
    id = CallHistoryItem.ID(CallHistoryItem.Type.CALL, id),
    number = if (isCaller) numberB else numberA,
    name = when {
      isCaller -> displayNameB
      else -> displayNameA
    },
    type = when {
      // The branches are checked in order, so the release-reason test is reached only for
      // unanswered calls where the user is not numberA. Such a call is MISSED unless the reason is
      // NETWORK_PROBLEM_B, which makes it REJECTED. An unanswered call placed by the user is also
      // REJECTED.
      !isCaller && answerTime != null -> CallType.INCOMING
      isCaller && answerTime != null -> CallType.OUTGOING
      isCaller && answerTime == null -> CallType.REJECTED
      releaseReason != ReleaseReason.NETWORK_PROBLEM_B -> CallType.MISSED
      else -> CallType.REJECTED
    },
    startTime = startTime,
    answerTime = answerTime,
    releaseTime = releaseTime,
    dump = null
  )
}

/**
 * Преобразует ["звондк"][Call] в [сущность базы данных][CallHistoryItemEntity.Call]
 *
 * @param ownNumber Номер текущего пользователя
 */
internal fun Call.toDatabaseEntity(ownNumber: String): CallHistoryItemEntity.Call {
  val isCaller = ownNumber == numberA
  val isAnswer = answerTime != null
  // The recording comes from the user's own side: callRecordA when the user is the caller,
  // otherwise callRecordB.
  return CallHistoryItemEntity.Call(
    id = id,
    number = if (isCaller) numberB else numberA,
    name = when {
      isCaller -> displayNameB
      else -> displayNameA
    },
    type = when {
      !isCaller && isAnswer -> CallType.INCOMING
      isCaller && isAnswer -> CallType.OUTGOING
      isCaller && !isAnswer -> CallType.REJECTED
      releaseReason != ReleaseReason.NETWORK_PROBLEM_B -> CallType.MISSED
      else -> CallType.REJECTED
    },
    startTime = startTime,
    answerTime = answerTime,
    releaseTime = releaseTime,
    releaseReason = releaseReason.toDatabaseEntity(),
    recordUrl = if (isCaller) callRecordA else callRecordB,
    dump = null,
    source = CallHistoryItemEntity.Source.SERVICE
  )
}

/**
 * Side A is stored as the calling party and side B as the called party. UNKNOWN__ maps to UNKNOWN,
 * and any value not listed here throws NoWhenBranchMatchedException.
 */
private fun ReleaseReason.toDatabaseEntity(): CallHistoryItemEntity.Call.ReleaseReason {
  return when (this) {
    ReleaseReason.RELEASED_BY_A -> CallHistoryItemEntity.Call.ReleaseReason.RELEASED_BY_CALLING_PARTY
    ReleaseReason.NETWORK_PROBLEM_A -> CallHistoryItemEntity.Call.ReleaseReason.NETWORK_PROBLEM_ON_CALLING_PARTY
    ReleaseReason.RELEASED_BY_B -> CallHistoryItemEntity.Call.ReleaseReason.RELEASED_BY_CALLED_PARTY
    ReleaseReason.NETWORK_PROBLEM_B -> CallHistoryItemEntity.Call.ReleaseReason.NETWORK_PROBLEM_ON_CALLED_PARTY
    ReleaseReason.BUSY_B -> CallHistoryItemEntity.Call.ReleaseReason.CALLED_PARTY_BUSY
    ReleaseReason.NETWORK_PROBLEM -> CallHistoryItemEntity.Call.ReleaseReason.NETWORK_PROBLEM
    ReleaseReason.RELEASED_BY_SYSTEM -> CallHistoryItemEntity.Call.ReleaseReason.RELEASED_BY_SYSTEM
    ReleaseReason.UNKNOWN__ -> CallHistoryItemEntity.Call.ReleaseReason.UNKNOWN
    else -> throw NoWhenBranchMatchedException()
  }
}
