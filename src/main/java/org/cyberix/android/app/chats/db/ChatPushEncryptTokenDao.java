package org.cyberix.android.app.chats.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.cyberix.android.app.chats.db.model.ChatPushEncryptEntity;

/**
 * DAO для работы с токенами шифрования push-уведомлений.
 *
 * Предоставляет операции добавления, удаления, выборки
 * всех токенов и поиска по идентификатору.
 */
@Dao
public interface ChatPushEncryptTokenDao {

  /**
   * Сохраняет или обновляет запись токена.
   *
   * @param tokenEntity Сущность токена для вставки или обновления.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void upsertChatPushEncryptEntity(ChatPushEncryptEntity tokenEntity);

  /**
   * Удаляет токен в базе данных.
   *
   * @param tokenEntity Сущность токена для удаления.
   */
  @Delete
  void deleteChatPushEncryptTokenEntity(ChatPushEncryptEntity tokenEntity);

  /**
   * Удаляет токен по ID.
   *
   * @param id Идентификатор токена.
   */
  @Query("DELETE FROM chat_push_encrypt WHERE :id = tokenId")
  void deleteChatPushEncryptTokenEntityById(String id);

  /**
   * Находит токен по ID.
   *
   * @param id Идентификатор токена.
   */
  @Query("SELECT * FROM chat_push_encrypt WHERE :id = tokenId")
  ChatPushEncryptEntity getChatPushEncryptTokenById(String id);

  /**
   * Удаляет все токены из таблицы {@code chat_push_encrypt}.
   */
  @Query("DELETE FROM chat_push_encrypt")
  void removeAllChatPushEncryptTokens();

  /**
   * Выбирает все токены из таблицы {@code chat_push_encrypt}.
   */
  @Query("SELECT * FROM chat_push_encrypt")
  List<ChatPushEncryptEntity> getAllChatPushEncryptTokens();

}
