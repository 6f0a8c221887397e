package org.cyberix.android.app.chats.util.constants;

/**
 * The request codes 11, 200, 49 and 50 are distinct, so result and permission callbacks can tell
 * them apart. A new code must not reuse one of them and must stay non-negative, because a negative
 * code asks for no result. Each extra key has the same text as its name. The sender and the
 * receiver must use the same constant, and the type written (for example, long for LAST_SEEN or
 * boolean for IS_DIRECT_ROOM) must match the getter used to read it. Changing a value breaks
 * intents built with the old key.
 */
public final class IntentConstants {
    public static final int $stable = 0;

    /**
     * Код запроса выбора файла.
     */
    public static final int RESULT_CODE_FILE_PICK = 11;

    /**
     * Код запроса разрешения на запись аудио.
     */
    public static final int RESULT_CODE_RECORD_AUDIO_PERMISSION = 200;

    /**
     * Код запроса интента для фото.
     */
    public static final int PHOTO_INTENT_REQUEST_CODE = 49;

    /**
     * Код запроса интента для видео.
     */
    public static final int VIDEO_INTENT_REQUEST_CODE = 50;

    /**
     * Ключ действия для комнаты чата.
     */
    public static final String CHATROOM_ACTION = "CHATROOM_ACTION";

    /**
     * URL-адрес изображения для полноэкранного просмотра.
     */
    public static final String IMAGE_URL = "IMAGE_URL";

    /**
     * ID собеседника.
     */
    public static final String INTERLOCUTOR_ID = "INTERLOCUTOR_ID";

    /**
     * Это диалоговая или групповая комната.
     */
    public static final String IS_DIRECT_ROOM = "IS_DIRECT_ROOM";

    /**
     * Является владельцем одним из владельцев канала.
     */
    public static final String IS_OWNER_ROOM = "IS_OWNER_ROOM";

    /**
     * Дата последней активности пользователя в онлайне.
     */
    public static final String LAST_SEEN = "LAST_SEEN";

    /**
     * Логин.
     */
    public static final String LOGIN = "LOGIN";

    /**
     * Черновик сообщения.
     */
    public static final String MESSAGE_DRAFT = "MESSAGE_DRAFT";

    /**
     * Пароль.
     */
    public static final String PASSWORD = "PASSWORD";

    /**
     * Идентификатор комнаты.
     */
    public static final String ROOM_ID = "ROOM_ID";

    /**
     * Название комнаты.
     */
    public static final String ROOM_NAME = "ROOM_NAME";

    /**
     * URL-адрес сервера, на котором находится чат.
     */
    public static final String SERVER_URL = "SERVER_URL";

    /**
     * Токен авторизации.
     */
    public static final String TOKEN_AUTH_TOKEN = "TOKEN_AUTH_TOKEN";

    /**
     * ID пользователя токена.
     */
    public static final String TOKEN_USER_ID = "TOKEN_USER_ID";

    /**
     * Имя пользователя владельца канала.
     */
    public static final String USERNAME_OWNERS = "USERNAME_OWNERS";

    /**
     * Путь к изображению пользователя.
     */
    public static final String USER_AVATAR = "USER_AVATAR";

    /**
     * Полное имя пользователя.
     */
    public static final String USER_FULL_NAME = "USER_FULL_NAME";

    /**
     * Идентификатор пользователя.
     */
    public static final String USER_ID = "USER_ID";

    /**
     * Список пользователей.
     */
    public static final String USER_LIST = "USER_LIST";

    /**
     * Логин пользователя.
     */
    public static final String USER_NAME = "USER_NAME";

    /**
     * Логин пользователя комнаты.
     */
    public static final String USER_ROOM_NAME = "USER_ROOM_NAME";

    /**
     * Онлайн-статус собеседника.
     */
    public static final String USER_STATUS = "USER_STATUS";

    /**
     * Ссылка на видео для полноэкранного просмотра.
     */
    public static final String VIDEO_URL = "VIDEO_URL";

    public static final IntentConstants INSTANCE = new IntentConstants();

    private IntentConstants() {}
}
