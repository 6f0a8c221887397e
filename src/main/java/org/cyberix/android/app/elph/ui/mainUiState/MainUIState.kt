package org.cyberix.android.app.elph.ui.mainUiState

import org.cyberix.android.app.elph.ui.mainUiState.abs.ApplicableProvider
import org.cyberix.android.app.ip_phone.databinding.ActivityMainBinding

/**
 * Класс описывает состояние главного экрана.
 */
sealed class MainUIState : ApplicableProvider {

    /**
     * Система находится в режиме выбора чата, которому нужно поделиться файлами.
     */
    data object ShareChats : MainUIState() {
        /**
         * Each call builds a new ShareChatState bound to the binding passed in.
         */
        override fun getApplicable(binding: ActivityMainBinding) =
            ShareChatState(binding)
    }

}
