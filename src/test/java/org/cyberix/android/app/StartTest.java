/*
 * Starts the app from the launcher intent on a fresh Robolectric device that holds no account, and
 * checks the configuration choice screen. Its three buttons are shown, tapping the QR button sets
 * CONFIG_SELECTION_AUP_QR as the activity result, and two back presses set CONFIG_SELECTION_EXIT.
 */
package org.cyberix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.cyberix.android.app.elph.ui.ConfigSelectionActivity;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** With no account, the launcher intent leads to the configuration choice and its four ways. */
    @Test
    public void withoutAccountTheStartOffersTheConfigurationChoices() {
        // start grants every requested permission and follows each started activity, so shown is
        // the last one still open.
        Activity shown = PhoneLauncher.start(PhoneLauncher.intentFor(""));

        assertTrue(shown instanceof ConfigSelectionActivity);
        // Only three of the ways are buttons on the screen.
        for (int id : new int[] {R.id.wizard_settings_button, R.id.qr_code_auto_config_button,
                R.id.without_qr_code_auto_config_button}) {
            assertEquals(View.VISIBLE, shown.findViewById(id).getVisibility());
        }
        // The click sets the result on the activity itself, and the shadow reads it back without
        // any caller receiving it.
        shown.findViewById(R.id.qr_code_auto_config_button).performClick();
        assertEquals(ConfigSelectionActivity.CONFIG_SELECTION_AUP_QR, shadowOf(shown).getResultIntent()
                .getIntExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, 0));
    }

    /** The fourth way: back twice in a row exits. */
    @Test
    public void backTwiceExits() {
        Activity shown = PhoneLauncher.start(PhoneLauncher.intentFor(""));
        // The result is checked only after the second press.
        shown.onBackPressed();
        shown.onBackPressed();
        assertEquals(ConfigSelectionActivity.CONFIG_SELECTION_EXIT, shadowOf(shown).getResultIntent()
                .getIntExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, 0));
    }
}
