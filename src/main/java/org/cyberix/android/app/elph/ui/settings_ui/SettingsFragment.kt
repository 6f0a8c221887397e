/*
 * Opens the settings sub-screens and handles what they return. Service settings come back through
 * a result launcher, which checks the result code and both extras, saves the account with its new
 * settings and then hands them to the host activity. Account settings instead return to the host
 * activity. Log export asks for a folder, has Logger assemble a file and copies it there on the UI
 * thread, showing a progress bar meanwhile. The switch reflects and toggles SIP registration.
 */
package org.cyberix.android.app.elph.ui.settings_ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import org.cyberix.android.app.elph.sip.data.ServiceSettings
import org.cyberix.android.app.elph.sip.data.SipAccountData
import org.cyberix.android.app.elph.ui.base.BaseElphNavigationFragment
import org.cyberix.android.app.elph.ui.util.saveLogFileToDir
import org.cyberix.android.app.elph.utils.AccountPrefs
import org.cyberix.android.app.ip_phone.BuildConfig
import org.cyberix.android.app.ip_phone.databinding.FragmentSettingsBinding
import org.cyberix.android.app.logging.Logger
import java.io.File

/**
 * Settings hub: account, service, configuration and vendor background settings, log export, the
 * SIP registration switch and the version.
 */
class SettingsFragment : BaseElphNavigationFragment() {

    /** The host activity: the account and service settings being edited and applied. */
    interface SettingsListener {
        /**
         * It is passed as an extra as is, so the settings screens may receive null.
         */
        val account: SipAccountData?
        val serviceSettings: ServiceSettings?
        fun logoutAccount()
        /**
         * Receives the same account object whose serviceSettings field was just set to settings.
         */
        fun setServiceSettings(settings: ServiceSettings, account: SipAccountData)
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentSettingsBinding

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the fragment is started.
     */
    private val serviceSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A missing data intent, any other result code or either absent extra ends the callback
        // without saving anything.
        val data = it.data ?: return@registerForActivityResult
        if (it.resultCode != ServiceSettingsActivity.RESULT_SERVICE_APPLY) return@registerForActivityResult
        val account = data.getParcelableExtra<SipAccountData>("sipAccountData") ?: return@registerForActivityResult
        val settings = data.getParcelableExtra<ServiceSettings>("serviceSettings") ?: return@registerForActivityResult
        // Saved first: the service reads the saved account when it applies the settings.
        account.serviceSettings = settings
        AccountPrefs(requireContext()).persistConfiguredAccounts(account)
        (activity as? SettingsListener)?.setServiceSettings(settings, account)
    }

    private val logsDirLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { dir ->
        if (dir == null) return@registerForActivityResult
        // Shown while the log is assembled and copied. The copy's completion lambda hides it
        // again.
        viewBinding.logsAssemblingBar.visibility = View.VISIBLE
        Logger.assembleLogFile({ path ->
            activity?.runOnUiThread {
                saveLogFileToDir(File(path).name, dir, MutableLiveData()) {
                    viewBinding.logsAssemblingBar.visibility = View.GONE
                }
            }
        }, requireContext(), MutableLiveData<String>())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentSettingsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = activity as? SettingsListener
        viewBinding.tvElphAppVersion.text = BuildConfig.VERSION_NAME
        viewBinding.accountSettingsButton.setOnClickListener {
            // The result (code 10) goes to the activity, which applies the account.
            requireActivity().startActivityForResult(Intent(requireContext(), AccountSettingsActivity::class.java)
                .putExtra("sipAccountData", listener?.account), REQUEST_ACCOUNT_SETTINGS)
        }
        // Sends the current account and settings under the same extra keys that the launcher reads
        // back.
        viewBinding.serviceSettingsButton.setOnClickListener {
            serviceSettingsLauncher.launch(Intent(requireContext(), ServiceSettingsActivity::class.java)
                .putExtra("sipAccountData", listener?.account).putExtra("serviceSettings", listener?.serviceSettings))
        }
        viewBinding.configurationSettingsButton.setOnClickListener {
            startActivity(Intent(requireContext(), ConfigurationSettingsActivity::class.java))
        }
        viewBinding.backgroundPermissionXiaomiButton.setOnClickListener {
            startActivity(Intent(requireContext(), AdditionalSettingsActivity::class.java))
        }
        // Passing null opens the folder picker without a suggested starting folder.
        viewBinding.logsButton.setOnClickListener { logsDirLauncher.launch(null) }
        // Setting isChecked in code does not fire the click listener attached below.
        initSipSwitch()
        viewBinding.sipSwitch.setOnClickListener {
            // By the time a click listener runs, the switch has already toggled, so isChecked is
            // the state the user asked for.
            requireMainActivity().startUpdateRegistration(viewBinding.sipSwitch.isChecked)
        }
    }

    /** The switch shows whether SIP registration is on (the service is not marked as exiting). */
    fun initSipSwitch() {
        viewBinding.sipSwitch.isChecked = !AccountPrefs(requireContext()).isServiceExiting
    }

    companion object {
        /**
         * Passed to the activity's startActivityForResult, so the activity's onActivityResult sees
         * this request code, not this fragment.
         */
        const val REQUEST_ACCOUNT_SETTINGS = 1

        /** Vendor screens that let the app run in the background (autostart, power manager). */
        @JvmField
        val POWERMANAGER_INTENTS: List<Intent> = listOf(
            "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
            "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
            "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
            "com.samsung.android.lool" to "com.samsung.android.sm.ui.battery.BatteryActivity",
        ).map { Intent().setComponent(ComponentName(it.first, it.second)) }
    }
}
