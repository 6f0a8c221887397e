package org.cyberix.android.app.service.call_history.domain.entity

import java.io.Serializable
import kotlinx.datetime.Instant

/**
 * Ценность Элемента истории звонков.
 */
sealed interface CallHistoryItem {

    /** Значение идетификатора элемента истории звонков */
    val id: ID

    /** Время начала записи */
    val startTime: Instant

    /** Время завершения записи */
    val releaseTime: Instant

    /**
     * Описание технической информации о завершении записи в кратком формате.
     */
    val dump: String?

    /** Идентификатор элемента истории */
    data class ID(
        val type: Type,
        val value: String,
    ) : Serializable {
        // Because ID is a data class, equality compares type and value, so any ID built with
        // INVALID_ID_VALUE equals the matching constant of the same type below.
        companion object{
            const val INVALID_ID_VALUE = ""

            val INVALID_CALL_ID : ID = ID(Type.CALL,  INVALID_ID_VALUE)

            /**
             * Differs from INVALID_CALL_ID only in type, so the two invalid IDs are never equal;
             * compare against the one matching the item's type.
             */
            val INVALID_MEETING_ID : ID = ID(Type.MEETING,  INVALID_ID_VALUE)
        }
    }

    /** Тип идентификатора элемента истории звонков */
    enum class Type {
        /**
         * ID is Serializable and Java serialization stores enum constants by name, so renaming
         * CALL or MEETING breaks reading previously serialized IDs.
         */
        CALL,
        MEETING
    }

    /** Элемент истории звонков для сущности Вызов */
    data class Call(

        override val id: ID,
        /** Номер абонента с которым был совершен Call */
        val number: String,
        /** Возможное имя абонента */
        val name: String?,
        /** Тип Call */
        val type: CallType,
        /** Время начала записи */
        override val startTime: Instant,
        /** Время ответа на вызов */
        val answerTime: Instant?,
        /** Время завершения записи вызова */
        override val releaseTime: Instant,
        /** Техническая информация о причине завершения вызова в кратком описании  */
        override val dump: String?,

    ) : CallHistoryItem

    /** Элемент истории звонков для сущности Митинг */
    data class Meeting(
        override val id: ID,
        /** Название митинга */
        val name: String,
        /** Описание митинга */
        val description: String?,
        /** Время начала записи */
        override val startTime: Instant,
        /** Время завершения записи митинга */
        override val releaseTime: Instant,
        /** Участники митинга */
        val participants: List<Participant>,
        /** Техническая информация о причине завершения записи митинга */
        override val dump: String?,
    ) : CallHistoryItem {

        /** Участник митинга */
        data class Participant(
            val number: String,
            val name: String?,
        )
    }
}
