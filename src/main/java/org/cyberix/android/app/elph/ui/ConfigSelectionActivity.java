/*
 * Shows a screen of setup choices and returns the chosen one to the calling activity as an int
 * extra under CONFIG_SELECTION_OPTION, then finishes. Each button passes its own constant to
 * setResultAndExit, and a second back press within MainActivity.EXIT_INTERVAL returns
 * CONFIG_SELECTION_EXIT.
 */
package org.cyberix.android.app.elph.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.cyberix.android.app.ip_phone.R;

public class ConfigSelectionActivity extends AppCompatActivity
{
    final public static int CONFIG_SELECTION_WIZARD = 1;
    final public static int CONFIG_SELECTION_AUP_QR = 2;
    final public static int CONFIG_SELECTION_AUP_WITHOUT_QR = 3;
    final public static int CONFIG_SELECTION_EXIT = 4;
    public static String CONFIG_SELECTION_OPTION = "CONFIG_SELECTION_OPTION";
    /**
     * Time in milliseconds of the last back press; 0 means none yet.
     */
    private Long backPressedInterval = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_selection);

        findViewById(R.id.wizard_settings_button).setOnClickListener(view -> {
            setResultAndExit(CONFIG_SELECTION_WIZARD);
        });

        findViewById(R.id.qr_code_auto_config_button)
                .setOnClickListener(view -> {
            setResultAndExit(CONFIG_SELECTION_AUP_QR);
        });

        findViewById(R.id.without_qr_code_auto_config_button)
                .setOnClickListener(view -> {
            setResultAndExit(CONFIG_SELECTION_AUP_WITHOUT_QR);
        });
        // Hidden, so the handler below, which returns 0, runs only if this view is made visible
        // again.
        findViewById(R.id.setup_settings_later).setVisibility(View.GONE);
        findViewById(R.id.setup_settings_later).setOnClickListener(view -> {
            setResultAndExit(0);
        });
    }

    /**
     * The result code is always RESULT_OK, even for exit, so callers must tell choices apart by
     * the extra.
     */
    public void setResultAndExit(int selection) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CONFIG_SELECTION_OPTION, selection);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A first press compares 0 plus the interval with the current time, so it only shows the
        // toast.
        if (backPressedInterval + MainActivity.EXIT_INTERVAL > System.currentTimeMillis()) {
            setResultAndExit(CONFIG_SELECTION_EXIT);
        } else {
            Toast.makeText(this, getString(R.string.click_again), Toast.LENGTH_SHORT).show();
        }
        // Updated after every press, so each press restarts the window.
        backPressedInterval = System.currentTimeMillis();
    }

}
