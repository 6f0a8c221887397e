package org.cyberix.android.app.elph.changelog

import android.content.Context
import java.util.UUID
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.R

/**
 * Хранит версию приложения и при каждом новом запуске проверяет её. Если версия меньше,
 * показывает пользователю диалог с changelog.
 */
class ChangeLogManager(private val context: Context) {

    val prefs = AccountPrefs(context)
    /**
     * Set while the contact degradation dialog is open, so repeated calls do not open a second
     * one.
     */
    private var showingNow = false

    /**
     * Проверить текущую версию и версию "когда пользователь последний раз видел changelog".
     * Если первая больше, показать диалог с changelog и обновить значение последней просмотренной версии
     */
    fun checkVersion() {
        val lastVersion = prefs.getLastVersionCode()
        val currentGrandVersion = grandVersionOf("2.4.1.3")
        // A stored value that cannot be parsed falls back to 1, below any real grand version.
        // Examples are null (text "nu") or a single digit like 0 (too short for substring 0..1).
        val lastGrandVersion = try {
            grandVersionOf(lastVersion.toString())
        } catch (e: Exception) {
            1
        }

        // A stored 0 makes this record 2413 and return without showing any changelog.
        if (isFirstLaunch()) {
            prefs.setLastVersionCode(versionOf("2.4.1.3"))
            return
        }

        // Example: a stored 2312 gives 23 < 24, so the 2.4 changelog shows; a stored 2413 gives
        // 24, so nothing happens unless exceptionalCase holds.
        if (currentGrandVersion > lastGrandVersion || exceptionalCase()) {
            updateAvatarTag()

            // A grand version other than 23 or 24 shows no dialog, but the version is still saved
            // below.
            when (currentGrandVersion) {
                VERSION_2_3 -> {
                    showChangeDialog(
                        getDisplayableVersion(),
                        context.getString(R.string.change_log_2_3)
                    )
                }
                VERSION_2_4 -> {
                    showChangeDialog(
                        getDisplayableVersion(),
                        context.getString(R.string.change_log_2_4)
                    )
                }
            }
            prefs.setLastVersionCode(versionOf("2.4.1.3"))
        }
    }

    private fun getDisplayableVersion(): String {
        // Takes the first five characters, "2.4.1", giving "Elph v.2.4.1".
        val version = "2.4.1.3".substring(0..4)

        return "Elph v.$version"
    }

    private fun updateAvatarTag() {
        // With a client, the avatar ETag is stored when the callback fires; without one, a random
        // UUID replaces the stored tag.
        val elphChatClient = ChatsModule.provideElphChatClient()

        if (elphChatClient != null) {
            elphChatClient.getUserInformation { user ->
                context.getSharedPreferences(
                    "org.cyberix.android.app.chats",
                    Context.MODE_PRIVATE
                )
                    .edit().putString("USER_AVATAR_TAG", user.avatarETag).apply()
            }
        } else {
            context.getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
                .edit().putString(
                    "USER_AVATAR_TAG",
                    UUID.randomUUID().toString()
                ).apply()
        }
    }

    private fun isFirstLaunch(): Boolean {
        val lastVersion = prefs.getLastVersionCode()
        return null != lastVersion && 0 == lastVersion
    }

    /**
     * Особый случай: сохранённый код версии длиннее 5 знаков или равен "1"
     */
    private fun exceptionalCase(): Boolean {
        val lastVersion = prefs.getLastVersionCode()
        // A null stored value prints as "null" (4 characters), so it does not pass the length
        // test.
        return lastVersion.toString().length > 5 || (null != lastVersion && 1 == lastVersion)
    }

    /**
     * Показать диалог с описанием изменений
     */
    private fun showChangeDialog(version: String, changeLog: String) {
        ChangelogDialog(context, version, changeLog).show()
    }

    fun showContactDegradation() {
        // The persisted flag is set only on dismiss, so later calls show the dialog again until it
        // has been closed once.
        if (!prefs.isContactDegradationShown() && !showingNow) {
            showingNow = true
            ContactDegradationDialog(context).apply {
                setOnDismissListener {
                    prefs.showContactDegradation()
                    showingNow = false
                }
                show()
            }
        }
    }

    companion object {

        /**
         * Преобразовать версию вида "2.4.1.3" в 24.
         */
        fun grandVersionOf(version: String): Int {
            val res = version.replace(".", "").substring(0..1)
            return Integer.parseInt(res)
        }

        /**
         * Преобразовать версию вида "2.4.1.3" в 2413.
         */
        fun versionOf(version: String = "2.4.1.3"): Int {
            // Keeps every digit, so the default gives 2413.
            val res = version.replace(".", "")
            return Integer.parseInt(res)
        }

        const val VERSION_2_3 = 23
        const val VERSION_2_4 = 24
        const val VERSION_2_2 = 20030004
    }
}
