package org.cyberix.android.app.chats.util.constants;

/**
 * These strings name entries already saved on devices, so renaming a value makes earlier saved
 * data unreachable. DEFAULT_USER_ID_KEY ("userId") and USER_ID_KEY ("USER_ID_KEY") are different
 * keys and hold separate entries, and the same holds for the login and full-name pairs.
 * LAST_SEEN_KEY has the same text as the intent extra key LAST_SEEN, but the two live in different
 * stores.
 */
public final class ChatPreferenceConstants {
    public static final int $stable = 0;

    /**
     * Название preference для хранения данных пользователя приложения.
     */
    public static final String CHAT_PREFS_NAME = "org.cyberix.android.app.chats";

    /**
     * URL-адрес сервера пользователя.
     */
    public static final String SERVER_URL_KEY = "USER_SERVER_URL";

    /**
     * Токен авторизации.
     */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";

    /**
     * Идентификатор пользователя.
     */
    public static final String DEFAULT_USER_ID_KEY = "userId";

    /**
     * Имя пользователя.
     */
    public static final String DEFAULT_USER_LOGIN_KEY = "username";

    /**
     * Полное имя пользователя.
     */
    public static final String DEFAULT_USER_FULL_NAME_KEY = "userFullName";

    /**
     * Время последнего посещения.
     */
    public static final String LAST_SEEN_KEY = "LAST_SEEN";

    /**
     * Тип аватара.
     */
    public static final String AVATAR_TYPE_KEY = "AVATAR_TYPE";

    /**
     * Имя аватара.
     */
    public static final String AVATAR_NAME_KEY = "AVATAR_NAME";

    /**
     * URI аватаров.
     */
    public static final String AVATAR_URIS_KEY = "AVATAR_URIS";

    /**
     * Недавно использованные эмодзи.
     */
    public static final String RECENT_EMOJI = "RECENT_EMOJI";

    /**
     * Логин пользователя для хранения в SharedPreferences.
     */
    public static final String USER_LOGIN_KEY = "USER_LOGIN_KEY";

    /**
     * Полное имя пользователя для хранения в SharedPreferences.
     */
    public static final String USER_FULL_NAME_KEY = "USER_FULL_NAME";

    /**
     * Имя для отображения пользователя в SharedPreferences.
     */
    public static final String USER_DISPLAY_NAME_KEY = "USER_DISPLAY_NAME_KEY";

    /**
     * ID пользователя в SharedPreferences.
     */
    public static final String USER_ID_KEY = "USER_ID_KEY";

    /**
     * Тег аватара пользователя в SharedPreferences.
     */
    public static final String USER_AVATAR_TAG = "USER_AVATAR_TAG";

    /**
     * ID сообщения, для которого начата загрузка файла.
     */
    public static final String DOWNLOAD_MESSAGE_ID_KEY = "DOWNLOAD_MESSAGE_ID";

    /**
     * Ключ для хранения множества удаленных комнат.
     */
    public static final String REMOVED_ROOMS_SET = "REMOVED_ROOMS_SET";

    public static final ChatPreferenceConstants INSTANCE = new ChatPreferenceConstants();

    private ChatPreferenceConstants() {}
}
