/*
 * Shows a screen of buttons that open system settings pages for this app: on Xiaomi devices the
 * MIUI autostart manager, the MIUI permission editor and the MIUI power keeper, and elsewhere only
 * a battery-optimization button. onCreate builds each intent once. A builder that returns null
 * hides its button, and the click listeners reuse the captured intents. The permission editor is
 * opened through a result launcher, and when it returns the user is offered an app restart.
 */
package org.cyberix.android.app.elph.ui.settings_ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.elph.ui.util.restartApp
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ActivityAdditionalSettingsBinding

class AdditionalSettingsActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityAdditionalSettingsBinding

    /**
     * Returns an explicit intent for the MIUI security center's autostart screen when the
     * manufacturer string equals "xiaomi" in any letter case. On every other device it returns
     * null, and onCreate then hides the auto-run button.
     */
    private fun getAutoStartXiaomiIntent(): Intent? {
        var additionalSettingsXiaomiIntent: Intent? = null

        if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            additionalSettingsXiaomiIntent = Intent()
            additionalSettingsXiaomiIntent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        }

        return additionalSettingsXiaomiIntent
    }

    /**
     * Passes this app's package name as "extra_pkgname" so the MIUI permission editor opens on
     * this app. Returns null on other manufacturers, which hides the additional-settings button.
     */
    private fun getBackgroundPermissionXiaomiIntent(): Intent? {
        var autoRunXiaomiIntent: Intent? = null

        if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            autoRunXiaomiIntent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                putExtra("extra_pkgname", packageName)
            }
        }

        return autoRunXiaomiIntent
    }

    /**
     * Never returns null. On Xiaomi it targets the power keeper's hidden-apps screen, passing the
     * package name and app label. Elsewhere it uses the standard request to ignore battery
     * optimizations for "package:" plus this package; the lint suppression covers that action.
     */
    @SuppressLint("BatteryLife")
    private fun getPowerManagerIntent(): Intent {
        val intent = if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
            Intent().apply {
                setClassName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
                putExtra("package_name", packageName)
                putExtra("package_label", getString(R.string.app_name))
            }
        } else {
            Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
        }

        return intent
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAdditionalSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.toolbar.apply {
            setTitle(getString(R.string.additional_permission_settings))
            visibility = View.VISIBLE
        }
        setSupportActionBar(viewBinding.toolbar)
        // The non-null assertion relies on setSupportActionBar, just above, having installed the
        // toolbar as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The manufacturer checks run once, when the screen is created, and the listeners below
        // capture these values.
        val backgroundPermissionXiaomiIntent = getBackgroundPermissionXiaomiIntent()
        val autoStartXiaomiIntent = getAutoStartXiaomiIntent()
        val powerManagerIntent = getPowerManagerIntent()

        if (backgroundPermissionXiaomiIntent == null) {
            viewBinding.setAdditionalSettingsXiaomiButton.visibility = View.GONE
        }

        if (autoStartXiaomiIntent == null) {
            viewBinding.setAutoRunXiaomiButton.visibility = View.GONE
        }

        if (powerManagerIntent == null) {
            viewBinding.setBackgroundSettingsXiaomiButton.visibility = View.GONE
        }

        viewBinding.setAdditionalSettingsXiaomiButton.enableOperationIcon()
        viewBinding.setAutoRunXiaomiButton.enableOperationIcon()
        viewBinding.setBackgroundSettingsXiaomiButton.enableOperationIcon()

        viewBinding.setAutoRunXiaomiButton.setOnClickListener {
            if (autoStartXiaomiIntent != null) {
                startActivity(autoStartXiaomiIntent)
            }
        }

        viewBinding.setAdditionalSettingsXiaomiButton.setOnClickListener {
            if (backgroundPermissionXiaomiIntent != null) {
                miuiAdditionalSettingsActivityResultLauncher.launch(
                    backgroundPermissionXiaomiIntent
                )
            }
        }

        // Only on Xiaomi is the power intent started. On other devices the button shows a toast,
        // and the battery-optimization intent built for them is not launched.
        viewBinding.setBackgroundSettingsXiaomiButton.setOnClickListener {
            if (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) {
                startActivity(powerManagerIntent)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.battery_optimization_already_enabled),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

    }

    /**
     * Registering in a property initializer happens during construction, before the activity
     * starts, which registerForActivityResult requires. The callback ignores the result code, so
     * the restart prompt appears even if the user simply backs out of the editor.
     */
    private val miuiAdditionalSettingsActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.to_accept_the_settings_you_need_to_restart_the_application))
                .setPositiveButton(
                    getString(R.string.restart),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // The dialog is dismissed first, then restartApp is called.
                        restartApp()
                    })
                .setNegativeButton(
                    R.string.cancel,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .create()
                .show()
        }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen. Every other item
     * is passed to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }

    }

}
