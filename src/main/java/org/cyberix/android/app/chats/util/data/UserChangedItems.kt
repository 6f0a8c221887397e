package org.cyberix.android.app.chats.util.data

import chat.rocket.common.model.Token
import chat.rocket.core.model.Myself

/**
 * Объект хранения новых входных параметров пользователя
 *
 * @param serverUrl Url адрес сервера
 * @param login Логин пользователя
 * @param password Пароль пользователя
 * @param token Токен пользователя
 * @param myself Сущность данных пользователя Rocket чата
 */
data class UserChangedItems(val serverUrl: String,
                            val login: String,
                            val password: String,
                            val token: Token,
                            val myself: Myself)
