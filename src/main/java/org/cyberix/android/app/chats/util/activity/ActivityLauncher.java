package org.cyberix.android.app.chats.util.activity;

import static org.cyberix.android.app.chats.util.constants.IntentConstants.*;

import android.content.Context;
import android.content.Intent;

import chat.rocket.common.model.Token;

import java.util.ArrayList;

import kotlin.Pair;

import org.cyberix.android.app.chats.db.model.MessageDraftEntity;

/**
 * Класс для запуска активити.
 */
public final class ActivityLauncher {
    public static final int $stable = 8;
    private final Context context;
    /**
     * Not final because the Builder writes extras into this one Intent before launch(), so every
     * extra added ends up in the activity that is started.
     */
    private Intent intent;

    /**
     * Создаёт новый [ActivityLauncher], который будет использовать [context] для запуска [Activity] указанного класса (
     * [clazz]).
     * @param context - контекст, используемый для запуска [Activity].
     * @param clazz - класс [Activity], который нужно запускать.
     */
    public ActivityLauncher(Context context, Class<?> clazz) {
        this.context = context;
        // The Intent names clazz explicitly, so it resolves only to that component. It is created
        // once, and every later extra and launch() reuses it.
        this.intent = new Intent(context, clazz);
    }

    /**
     * Вызывает активити.
     */
    public void launch() {
        // setFlags replaces any flags already on the Intent rather than adding to them. NEW_TASK
        // lets startActivity work from a context that is not an Activity, such as the application
        // context. CLEAR_TOP finishes the activities above an existing instance of the target in
        // its task instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Calling launch() again starts the same Intent with the same extras.
        context.startActivity(intent);
    }

    /**
     * Строитель для настройки дополнительных параметров активити.
     */
    public static final class Builder {
        public static final int $stable = 8;
        /**
         * This is the one launcher the builder fills. build() hands it out, so builder calls made
         * after build() still change the launcher already returned.
         */
        private ActivityLauncher activityLauncher;

        /**
         * Создаёт новый [ActivityLauncher.Builder] с указанным контекстом [context] и классом активити [clazz].
         * @param context - контекст, используемый для запуска [Activity].
         * @param clazz - класс [Activity], который нужно запускать.
         */
        public Builder(Context context, Class<?> clazz) {
            super();
            this.activityLauncher = new ActivityLauncher(context, clazz);
        }

        /**
         * Добавляет черновик сообщения.
         * @param messageDraft - сообщение для вложения.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addDraftMessage(MessageDraftEntity messageDraft) {
            // A null draft is skipped, so an earlier draft stays in place. The other adders store
            // null values as given.
            if (messageDraft != null) {
                // Calling any adder again with the same key replaces the earlier value, because
                // Intent extras hold one value per key.
                activityLauncher.intent = activityLauncher.intent.putExtra(MESSAGE_DRAFT, messageDraft);
            }
            return this;
        }

        /**
         * Добавляет ссылку на картинку.
         * @param imageUrl - URL-адрес изображения.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addImageUrl(String imageUrl) {
            activityLauncher.intent = activityLauncher.intent.putExtra(IMAGE_URL, imageUrl);
            return this;
        }

        /**
         * Добавляет ID собеседника.
         * @param interlocutorId - ID собеседника.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addInterlocutorId(String interlocutorId) {
            activityLauncher.intent = activityLauncher.intent.putExtra(INTERLOCUTOR_ID, interlocutorId);
            return this;
        }

        /**
         * Добавляет информацию о том, что это диалоговая или групповая комната.
         * @param isDirectRoom - является ли комната диалоговой.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addIsDirectRoom(boolean isDirectRoom) {
            // The receiver reads this with getBooleanExtra, which needs a default and cannot tell
            // a stored false from an absent key.
            activityLauncher.intent = activityLauncher.intent.putExtra(IS_DIRECT_ROOM, isDirectRoom);
            return this;
        }

        /**
         * Добавляет информацию о владельце канала.
         * @param isOwnerRoom - признак владельца канала.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addIsOwnerRoom(boolean isOwnerRoom) {
            activityLauncher.intent = activityLauncher.intent.putExtra(IS_OWNER_ROOM, isOwnerRoom);
            return this;
        }

        /**
         * Добавляет время последней активносит пользователя в сети.
         * @param timeMillis - время последней активности пользователя в сети.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addLastSeen(long timeMillis) {
            // Stored as a long. The receiver must read it with getLongExtra; reading it as an int
            // returns the default instead.
            activityLauncher.intent = activityLauncher.intent.putExtra(LAST_SEEN, timeMillis);
            return this;
        }

        /**
         * Добавляет логин.
         * @param login - логин.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addLogin(String login) {
            activityLauncher.intent = activityLauncher.intent.putExtra(LOGIN, login);
            return this;
        }

        /**
         * Добавляет имена пользователей владельцев канала.
         * @param ownerUserNames - список имен пользователей владельцев канала.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addOwnerUserNames(ArrayList<String> ownerUserNames) {
            // Read it back with getStringArrayListExtra.
            activityLauncher.intent = activityLauncher.intent.putStringArrayListExtra(USERNAME_OWNERS, ownerUserNames);
            return this;
        }

        /**
         * Добавляет пароль.
         * @param password - пароль.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addPassword(String password) {
            activityLauncher.intent = activityLauncher.intent.putExtra(PASSWORD, password);
            return this;
        }

        /**
         * Добавляет ID чата.
         * @param roomId - ID чата.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addRoomId(String roomId) {
            activityLauncher.intent = activityLauncher.intent.putExtra(ROOM_ID, roomId);
            return this;
        }

        /**
         * Добавляет имя чата.
         * @param roomName - имя чата.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addRoomName(String roomName) {
            activityLauncher.intent = activityLauncher.intent.putExtra(ROOM_NAME, roomName);
            return this;
        }

        /**
         * Добавляет URL-адрес сервера.
         * @param serverUrl - URL-адрес сервера.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addServerUrl(String serverUrl) {
            activityLauncher.intent = activityLauncher.intent.putExtra(SERVER_URL, serverUrl);
            return this;
        }

        /**
         * Добавляет токен.
         * @param token - токен.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addToken(Token token) {
            // token must not be null, because its getters are called on it directly. Two extras
            // are written, TOKEN_AUTH_TOKEN and TOKEN_USER_ID, and each must be read separately.
            activityLauncher.intent = activityLauncher.intent.putExtra(TOKEN_AUTH_TOKEN, token.getAuthToken());
            activityLauncher.intent = activityLauncher.intent.putExtra(TOKEN_USER_ID, token.getUserId());
            return this;
        }

        /**
         * Добавляет ID пользователя.
         * @param userId - ID пользователя.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addUserId(String userId) {
            activityLauncher.intent = activityLauncher.intent.putExtra(USER_ID, userId);
            return this;
        }

        /**
         * Добавляет список пользователей.
         * @param userList - список пар.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addUserList(ArrayList<Pair> userList) {
            // ArrayList is Serializable, so this uses the Serializable overload. Read it back with
            // getSerializableExtra. The contents of each Pair must also be serializable, or
            // writing the extras fails when the activity is started.
            activityLauncher.intent = activityLauncher.intent.putExtra(USER_LIST, userList);
            return this;
        }

        /**
         * Добавляет имя пользователя.
         * @param userName - имя пользователя.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addUserName(String userName) {
            activityLauncher.intent = activityLauncher.intent.putExtra(USER_NAME, userName);
            return this;
        }

        /**
         * Добавляет имя пользователя чата.
         * @param userNameRoom - имя пользователя в чате.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addUserNameRoom(String userNameRoom) {
            activityLauncher.intent = activityLauncher.intent.putExtra(USER_ROOM_NAME, userNameRoom);
            return this;
        }

        /**
         * Добавляет ссылка на видео.
         * @param videoUrl - URL-адрес видео.
         * @return строитель для продолжения настройки активити.
         */
        public Builder addVideoUrl(String videoUrl) {
            activityLauncher.intent = activityLauncher.intent.putExtra(VIDEO_URL, videoUrl);
            return this;
        }

        /**
         * Возвращает настроенный запускатель активити.
         * @return настроенный [ActivityLauncher].
         */
        public ActivityLauncher build() {
            // Returns the same instance on every call, not a copy.
            return activityLauncher;
        }
    }
}
