package org.cyberix.android.app.chats.util.constants;

import org.cyberix.android.app.ip_phone.R;

/**
 * Derived values follow their bases: CHATS_COUNT_DEFAULT is 10 * 3 = 30, and
 * JUMP_THRESHOLD_ROOM_SIZE is 20 * 10 = 200, so changing CHATS_COUNT or PAGE_ROOM_SIZE moves them
 * too. INITIAL_LOAD_ROOM_SIZE (40) is written as a literal and does not follow PAGE_ROOM_SIZE.
 * DEFAULT_SCROLLED_POSITION and DEFAULT_UNREAD_POSITION are -1, below any valid list index, while
 * the item-count defaults start at 0. MIN_WAVE_SCREEN_PERCENTAGE (0.25) must stay below
 * MAX_WAVE_SCREEN_PERCENTAGE (0.75). These are compile-time constants that are copied into the
 * classes using them, so those classes must be recompiled after a change.
 */
public final class ClientConstants {
    public static final int $stable = 0;

    /**
     * Доменная зона-заглушка для корректной отработки субдомена.
     */
    public static final String GENERIC_DOMAIN = "cyberix";

    /**
     * Юзер-агент запроса.
     */
    public static final String USER_AGENT = "Elph Android";

    /**
     * Имя системного пользователя.
     */
    public static final String SYSTEM_USER_USERNAME = "admin.help.bot";

    /**
     * Имя SUPPORT пользователя.
     */
    public static final String SUPPORT_USER_USERNAME = "supportuser";

    /**
     * Старая версия сервера чатов.
     */
    public static final String OLD_CHAT_SERVER_VERSION = "2.3";

    /**
     * Значение по умолчанию когда нет не прочитанных сообщений.
     */
    public static final long UNREAD_DEFAULT_VALUE = 0L;

    /**
     * Интервал перезапуска подключения.
     */
    public static final long RECONNECT_INTERVAL_TIME = 5000L;

    /**
     * Таймаут соединения.
     */
    public static final long TIMEOUT = 15L;

    /**
     * Количество сообщений, загружаемых с сервера.
     */
    public static final long MESSAGES_COUNT = 1000L;

    /**
     * Ключ URL-адреса иконки сохранённых сообщений.
     */
    public static final String SAVED_MESSAGE_ICON_URL = "SAVED_MESSAGE_ICON_URL";

    /**
     * Размер списка комнат, загружаемых при каждом запросе.
     */
    public static final int CHATS_COUNT = 10;

    /**
     * Размер списка комнат, загружаемых при каждом запросе.
     * Значение по умолчанию равно 30.
     */
    public static final int CHATS_COUNT_DEFAULT = CHATS_COUNT * 3;

    /**
     * Количество элементов списка, загруженных с сервера и помещаемых в кэш.
     */
    public static final int CACHE_SIZE = 1000;

    /**
     * Минимальная зона загруженных элементов вокруг просматриваемых.
     */
    public static final int PREFETCH_DISTANCE_ROOM_SIZE = 10;

    /**
     * Количество элементов на странице.
     */
    public static final int PAGE_ROOM_SIZE = 20;

    /**
     * Включены ли плейсхолдеры при пагинации комнат.
     */
    public static final boolean IS_ENABLE_PLACEHOLDERS_ROOM = true;

    /**
     * Размер первой загрузки комнат.
     */
    public static final int INITIAL_LOAD_ROOM_SIZE = 40;

    /**
     * Максимальный размер списка комнат.
     */
    public static final int MAX_ROOM_SIZE = 300;

    /**
     * Значение параметра JUMP_THRESHOLD.
     */
    public static final int JUMP_THRESHOLD_ROOM_SIZE = PAGE_ROOM_SIZE * 10;

    /**
     * Общте количество элементов в списке.
     */
    public static final int DEFAULT_TOTAL_ITEM_COUNT = 0;

    /**
     * Номер последнего видимо элемента в списке.
     */
    public static final int DEFAULT_LAST_VISIBLE_ITEM = 0;

    /**
     * Граница количества сообщений для показа кнопки прокрутки.
     */
    public static final int MESSAGES_UP_TO_SHOW_REWIND_BUTTON = 3;

    /**
     * Позиция скролла по умолчанию.
     */
    public static final int DEFAULT_SCROLLED_POSITION = -1;

    /**
     * Номер непрочитанной позиции последнего видимого элемента в списке.
     */
    public static final int DEFAULT_UNREAD_POSITION = -1;

    /**
     * Порог видимости по умолчанию.
     */
    public static final int DEFAULT_VISIBLE_THRESHOLD = 20;

    /**
     * Минимальное количество повторных подключений.
     */
    public static final int MIN_COUNT_REPEAT_CONNECTION = 2;

    /**
     * имя label используемое в clip data.
     */
    public static final String CLIP_DATA_LABEL = "label";

    /**
     * Максимальный размер.
     */
    public static final int FINAL_MAX_SIZE = 100;

    /**
     * доп размер, чтоб подгрузить сообщения относящиесмя к группе.
     */
    public static final long LOAD_OLD_MESSAGES_COUNT = 20L;

    /**
     * задержка смены режима, чтоб быть уверенным что состояние чекбоксов установлено.
     */
    public static final long SELECT_MODE_OPEN_DELAY = 500L;

    /**
     * Идентификатор ресурса XML-файла, содержащего определение меню для списка чатов.
     */
    public static final int CHATS_POPUP_MENU = R.menu.chats_popup_menu;

    /**
     * Задержка перед скроллом сообщений к первой позиции.
     */
    public static final long SCROLL_TO_FIRST_POSITION_DELAY = 100;

    /**
     * Количество элементов в массиве координат.
     */
    public static final int COORDINATES_SIZE = 2;

    /**
     * Размер кэша реакций.
     */
    public static final int REACTIONS_CACHE_SIZE = 20;

    /**
     * Ограниченное количество элементов для вывода в cкроме избранное.
     */
    public static final int FAVORITE_ROOMS_COUNT = 2;

    /**
     * Амплитуда волны по умолчанию.
     */
    public static final double WAVE_DEFAULT_AMPLITUDE = 0.0;

    /**
     * Минимальный процент экрана, после которого идет сдвиг интерфейса.
     */
    public static final double MIN_WAVE_SCREEN_PERCENTAGE = 0.25;

    /**
     * Коэффициент для отображения количества палочек голосовых сообщений.
     */
    public static final double WAVE_WIDTH_RATIO = 0.6;

    /**
     * Максимальный процент экрана, после которого идет сдвиг интерфейса.
     */
    public static final double MAX_WAVE_SCREEN_PERCENTAGE = 0.75;

    /**
     * Минимальная продолжительность для голосовых сообщений.
     */
    public static final int AUDIO_MESSAGE_DURATION_MIN = 1;

    /**
     * Limit value whether chat message is short or long.
     */
    public static final float SHORT_DURATION_LIMIT = 40F;

    public static final int AMPLITUDE_NUMBER_DECIMAL = 1;

    public static final int CUSTOM_EDIT_MESSAGE_DIVIDER = 3;

    public static final double DEFAULT_VOICE_MESSAGE_DURATION_TIME = 0.0;

    /**
     * This value has a slash on both sides, so joining it between path parts must not add another
     * separator.
     */
    public static final String CAMERA_DIRECTORY = "/Camera/";

    public static final float DEFAULT_LOCK_START = 0F;

    public static final long VIBRATION_DURATION = 30L;

    public static final long CONNECTION_ATTEMPT_DELAY_TIME = 1000L;

    /**
     * This is separate from DEFAULT_VISIBLE_THRESHOLD (20), so changing one leaves the other
     * unchanged.
     */
    public static final int ROOM_VISIBLE_THRESHOLD = 10;

    public static final long TYPING_DELAY = 15000L;

    /**
     * Both this and UNREAD_DEFAULT_VALUE are zero, but this one is an int and the other a long.
     * Pick the one matching the counter's type.
     */
    public static final int DEFAULT_UNREAD_COUNT = 0;

    public static final int LAST_SEEN_DATE_INTERVAL = 1000;

    public static final ClientConstants INSTANCE = new ClientConstants();

    private ClientConstants() {}
}
