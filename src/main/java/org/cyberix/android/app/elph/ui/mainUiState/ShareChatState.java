/*
 * Puts the main screen into the chat-sharing state by hiding, through the view binding, the user
 * list, the bottom navigation with its shadow, both titles and the chat back button.
 */
package org.cyberix.android.app.elph.ui.mainUiState;

import android.view.View;

import org.cyberix.android.app.elph.ui.mainUiState.abs.MainScreenApplicable;
import org.cyberix.android.app.ip_phone.databinding.ActivityMainBinding;

/** Состояние шаринга в чат: скрывает элементы главного экрана. */
public final class ShareChatState implements MainScreenApplicable {
    public static final int $stable = 8;
    private final ActivityMainBinding vb;

    public ShareChatState(ActivityMainBinding vb) { this.vb = vb; }

    /**
     * Views are only set to GONE here, and nothing in this method makes any of them visible again.
     */
    @Override
    public void apply() {
        vb.lvUsersName.setVisibility(View.GONE);
        vb.navigation.setVisibility(View.GONE);
        vb.shadowBottomNavigation.setVisibility(View.GONE);

        vb.tvTitle.setVisibility(View.GONE);
        vb.tvSettingsTitle.setVisibility(View.GONE);
        vb.btnChatBackButton.setVisibility(View.GONE);
    }
}
