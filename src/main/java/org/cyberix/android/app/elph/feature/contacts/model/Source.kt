package org.cyberix.android.app.elph.feature.contacts.model

/**
 * Источник данных адресной книги.
 * Определяет, откуда загружаются контакты: из сервиса или из файла.
 */
enum class Source {

    /**
     * Данные загружаются из сервиса.
     */
    SERVICE,

    /**
     * Данные загружаются из файла.
     */
    FILE;

    /**
     * index equals ordinal, so fromIndex(s.index) returns s; indices outside 0..1 throw
     * IndexOutOfBoundsException.
     */
    companion object {
        /**
         * Возвращает [Source] по индексу.
         *
         * @param index позиция в enum
         * @return соответствующий [Source]
         */
        fun fromIndex(index: Int): Source = entries[index]
    }

    /**
     * Индекс значения в enum.
     */
    internal val index: Int = ordinal
}
