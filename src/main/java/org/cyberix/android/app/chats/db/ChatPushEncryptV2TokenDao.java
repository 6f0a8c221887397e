package org.cyberix.android.app.chats.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.cyberix.android.app.chats.db.model.ChatPushEncryptV2Entity;

/**
 * DAO for v2 push-encryption tokens in table chat_push_encrypt_v2. It mirrors the v1 DAO and adds
 * lookup by encryption key. Upsert replaces on conflict, and single-row lookups return null when
 * nothing matches. A null id or key matches no row, because SQL treats a comparison with NULL as
 * unknown.
 */
@Dao
public interface ChatPushEncryptV2TokenDao {

  /**
   * Сохраняет или обновляет запись токена.
   *
   * @param tokenEntity Сущность токена для вставки или обновления.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void upsertChatPushEncryptV2Entity(ChatPushEncryptV2Entity tokenEntity);

  /**
   * Удаляет токен.
   *
   * @param tokenEntity Сущность токена для удаления.
   */
  @Delete
  void deleteChatPushEncryptV2TokenEntity(ChatPushEncryptV2Entity tokenEntity);

  /**
   * Удаляет токен по ID.
   *
   * @param id Идентификатор токена.
   */
  @Query("DELETE FROM chat_push_encrypt_v2 WHERE :id = tokenId")
  void deleteChatPushEncryptV2TokenEntityById(String id);

  /**
   * Удаляет все токены из таблицы {@code chat_push_encrypt_v2}.
   */
  @Query("DELETE FROM chat_push_encrypt_v2")
  void removeAllChatPushEncryptV2Tokens();

  /**
   * Выбирает все токены из таблицы {@code chat_push_encrypt_v2}.
   */
  @Query("SELECT * FROM chat_push_encrypt_v2")
  List<ChatPushEncryptV2Entity> getAllChatPushEncryptV2Tokens();

  /**
   * Находит токен по ID.
   *
   * @param id Идентификатор токена.
   */
  @Query("SELECT * FROM chat_push_encrypt_v2 WHERE :id = tokenId")
  ChatPushEncryptV2Entity getChatPushEncryptV2TokenById(String id);

  /**
   * Находит токен по ключу.
   *
   * @param key Ключ шифрования.
   */
  @Query("SELECT * FROM chat_push_encrypt_v2 WHERE :key = key")
  ChatPushEncryptV2Entity getChatPushEncryptV2TokenByKey(String key);

}
