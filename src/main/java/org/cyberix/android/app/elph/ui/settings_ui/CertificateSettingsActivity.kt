/*
 * Lets the user pick a certificate file for each of six named services, copies the picked file
 * into the app's private files directory and stores its absolute path in a private
 * SharedPreferences file under a per-service key. Each picker launcher is tied to one
 * CertificateCode ordinal. saveCertToSAF uses that ordinal both to index CERTIFICATE_NAMES for the
 * toast text and to choose the preferences key. onRequestPermissionsResult treats the same
 * ordinals as request codes and reopens the matching picker once all storage or media permissions
 * come back granted. The remove button clears every stored path in one step.
 */
package org.cyberix.android.app.elph.ui.settings_ui

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.io.FileOutputStream
import org.cyberix.android.app.elph.ui.BaseActivity
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.ActivitySettingsCertificateBinding

class CertificateSettingsActivity : BaseActivity() {

    companion object {
        /**
         * Indexed by CertificateCode ordinal, so the order here must match the enum order; for
         * example, CHAT_SERVER has ordinal 2 and maps to "Chat server". An enum entry without a
         * matching name here would throw IndexOutOfBoundsException in saveCertToSAF.
         */
        private val CERTIFICATE_NAMES = listOf("Elph API", "AUP Conf", "Chat server", "Status service", "Address book", "Call history")

        /**
         * Name of the private preferences file that holds one path per KEY_* entry; saveCertToSAF
         * writes to it and removeAllCertificates empties it.
         */
        private const val CERTIFICATES_INFO_SP = "ELPH_FILE_CERTIFICATE_PREFS"

        /**
         * Positions in grantResults on the pre-33 branch, so the permissions must have been
         * requested in the order read, then write.
         */
        private const val READ_EXTERNAL_STORAGE = 0
        private const val WRITE_EXTERNAL_STORAGE = 1

        // For Build.VERSION.SDK_INT >= 33
        private const val READ_MEDIA_AUDIO = 1
        /**
         * On the SDK 33+ branch, video is expected at index 0, audio at 1 and image at 2, so the
         * request array must list them in that order. Their values overlap with the two constants
         * above, but the two sets are only read in separate branches.
         */
        private const val READ_MEDIA_IMAGE = 2
        private const val READ_MEDIA_VIDEO = 0
    }

    private lateinit var viewBinding: ActivitySettingsCertificateBinding

    /**
     * Each ordinal (0 to 5) serves as the request code for permission results and as the selector
     * in saveCertToSAF. Reordering the entries changes which CERTIFICATE_NAMES entry each one
     * shows.
     */
    enum class CertificateCode {
        ELPH_API,
        AUP_CONF,
        CHAT_SERVER,
        STATUS_SERVICE,
        ADDRESS_BOOK,
        CALL_HISTORY
    }
    /**
     * Removes every key in the certificate preferences file at once. Only the stored paths go; the
     * copied files in filesDir are left as they are.
     */
    private fun removeAllCertificates() {
        this.getSharedPreferences(CERTIFICATES_INFO_SP, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * Copies the content at uri into filesDir under its display name, then records the path under
     * the key chosen by requestCode and shows a success or failure toast.
     */
    private fun saveCertToSAF(uri: Uri, requestCode: Int) {
        var result = ""
        var result_prompt = ""
        // If the query returns null, nameString is null and nameString.toString() gives the
        // literal "null", which then becomes the file name.
        val returnCursor  = contentResolver.query(uri, null, null, null, null)
        val nameString = returnCursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            it.getString(nameIndex)
        }

        // If this returns null, readBytes is skipped and write receives null. The resulting
        // exception lands in the catch below, so the certificate is reported as not installed.
        val inputStream = contentResolver.openInputStream(uri)

        var isOk = true;
        try {
            // Keep only the last path segment so the file stays inside filesDir
            val file = File(this.filesDir, File(nameString.toString()).name)
            // The destination path is captured before writing, but it is persisted only if the
            // write completes without an exception.
            result = file.absolutePath
            FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(inputStream?.readBytes())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Save file exception " + e.message)
            isOk = false;
        }
        // Closed after the try block whether or not the copy succeeded.
        inputStream?.close()

        // Each branch pairs a display name with a fixed preferences key; for example, a
        // requestCode of 4 (ADDRESS_BOOK) gives "Address book" and "KEY_ADDRESS_BOOK".
        var key_name = ""
        if (requestCode == CertificateCode.ELPH_API.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.ELPH_API.ordinal]
            key_name = "KEY_ELPH_API"
        }
        else if (requestCode == CertificateCode.AUP_CONF.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.AUP_CONF.ordinal]
            key_name = "KEY_AUP_CONF"
        }
        else if (requestCode == CertificateCode.CHAT_SERVER.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.CHAT_SERVER.ordinal]
            key_name = "KEY_CHAT_SERVER"
        }
        else if (requestCode == CertificateCode.STATUS_SERVICE.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.STATUS_SERVICE.ordinal]
            key_name = "KEY_STATUS_SERVICE"
        }
        else if (requestCode == CertificateCode.ADDRESS_BOOK.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.ADDRESS_BOOK.ordinal]
            key_name = "KEY_ADDRESS_BOOK"
        }
        else if (requestCode == CertificateCode.CALL_HISTORY.ordinal) {
            result_prompt = CERTIFICATE_NAMES[CertificateCode.CALL_HISTORY.ordinal]
            key_name = "KEY_CALL_HISTORY"
        }
        // putString replaces any earlier path under the same key, so picking a new file for a
        // service supersedes the previous one.
        if (isOk) {
            this.getSharedPreferences(CERTIFICATES_INFO_SP, Context.MODE_PRIVATE)
                .edit().putString(key_name, result).apply()
            // Builds text such as the certificate string, then "Chat server", then the
            // installed_successfully string, joined with single spaces.
            result_prompt = getString(R.string.certificate) + " " + result_prompt + " " + getString(R.string.installed_successfully)
        }
        else {
            result_prompt = getString(R.string.certificate) + " " + result_prompt + " " + getString(R.string.not_installed)
        }
        Toast.makeText(this, result_prompt, Toast.LENGTH_SHORT).show()
    }

    // Chat server
    private val certificateChatServerPickActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                // GetContent returns null when the picker is dismissed, so cancelling does
                // nothing. The launchers are created as field initializers, which registers them
                // before the activity is started, as registerForActivityResult requires.
                saveCertToSAF(it, CertificateCode.CHAT_SERVER.ordinal)
            }
        }

    // ELPH API
    private val certificateElphApiPickActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                saveCertToSAF(it, CertificateCode.ELPH_API.ordinal)
            }
        }

    // AUP CONF
    private val certificateAupPickActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                saveCertToSAF(it, CertificateCode.AUP_CONF.ordinal)
            }
        }

    // STATUS SERVICE
    private val certificateStatusServiceActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                saveCertToSAF(it, CertificateCode.STATUS_SERVICE.ordinal)
            }
        }


    // ADRESS BOOK
    private val certificateAddressBookActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                saveCertToSAF(it, CertificateCode.ADDRESS_BOOK.ordinal)
            }
        }

    // CALL HISTORY
    private val certificateCallHistoryActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let {
                saveCertToSAF(it, CertificateCode.CALL_HISTORY.ordinal)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any view in it is touched below.
        viewBinding = ActivitySettingsCertificateBinding
            .inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.toolbar.title = getString(R.string.certificate_settings)
        viewBinding.toolbar.visibility = View.VISIBLE
        // The toolbar must be installed as the action bar first, or supportActionBar would be null
        // and the !! below would throw.
        setSupportActionBar(viewBinding.toolbar)

        //set the home sign
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewBinding.certificateForAupConfigButton.enableOperationIcon()
        viewBinding.certificateForChatServerButton.enableOperationIcon()
        viewBinding.certificateForElphApiButton.enableOperationIcon()

        viewBinding.removeCertificateButton.enableOperationIcon()

        viewBinding.certificateForAupConfigButton.setOnClickListener {
            // This MIME type restricts the picker to X.509 CA certificate content; every picker in
            // this file uses the same filter.
            certificateAupPickActivityLauncher.launch("application/x-x509-ca-cert")
        }

        viewBinding.certificateForChatServerButton.setOnClickListener {
            certificateChatServerPickActivityLauncher.launch("application/x-x509-ca-cert")
        }

        viewBinding.certificateForElphApiButton.setOnClickListener {
            certificateElphApiPickActivityLauncher.launch("application/x-x509-ca-cert")
        }

        viewBinding.certificateForStatusServceButton.setOnClickListener {
            certificateStatusServiceActivityLauncher.launch("application/x-x509-ca-cert")
        }

        viewBinding.certificateForAddressBookButton.setOnClickListener {
            certificateAddressBookActivityLauncher.launch("application/x-x509-ca-cert")
        }

        viewBinding.certificateForCallHistoryButton.setOnClickListener {
            certificateCallHistoryActivityLauncher.launch("application/x-x509-ca-cert")
        }

        // Clears immediately, with no confirmation and no toast.
        viewBinding.removeCertificateButton.setOnClickListener {
            removeAllCertificates()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Below API 33 exactly two results are expected, and on API 33 and later exactly three. A
        // denial or a different count reopens no picker and shows nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (grantResults.size == 2 && grantResults[READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED &&
                grantResults[WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                // The request code is matched against enum ordinals, so a permission request must
                // pass the CertificateCode ordinal as its code to reopen the right picker.
                if (requestCode == CertificateCode.ELPH_API.ordinal) {
                    certificateElphApiPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.AUP_CONF.ordinal) {
                    certificateAupPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.CHAT_SERVER.ordinal) {
                    certificateChatServerPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.STATUS_SERVICE.ordinal) {
                    certificateStatusServiceActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.ADDRESS_BOOK.ordinal) {
                    certificateAddressBookActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.CALL_HISTORY.ordinal) {
                    certificateCallHistoryActivityLauncher.launch("application/x-x509-ca-cert")
                }
            }
        }
        else {
            if (grantResults.size == 3 &&
                grantResults[READ_MEDIA_AUDIO] == PackageManager.PERMISSION_GRANTED &&
                grantResults[READ_MEDIA_IMAGE] == PackageManager.PERMISSION_GRANTED &&
                grantResults[READ_MEDIA_VIDEO] == PackageManager.PERMISSION_GRANTED) {
                // Same ordinal-to-launcher mapping as the pre-33 branch; only the permission check
                // above differs.
                if (requestCode == CertificateCode.ELPH_API.ordinal) {
                    certificateElphApiPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.AUP_CONF.ordinal) {
                    certificateAupPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.CHAT_SERVER.ordinal) {
                    certificateChatServerPickActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.STATUS_SERVICE.ordinal) {
                    certificateStatusServiceActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.ADDRESS_BOOK.ordinal) {
                    certificateAddressBookActivityLauncher.launch("application/x-x509-ca-cert")
                }
                else if (requestCode == CertificateCode.CALL_HISTORY.ordinal) {
                    certificateCallHistoryActivityLauncher.launch("application/x-x509-ca-cert")
                }
            }
        }
    }
}
