/*
 * Drives the without-QR screen by typing a link into its text field and pressing next, then reads
 * the result the screen set. A valid link yields RESULT_OK with a serialized QuickResponseCode
 * under the qrcode extra. A link lacking the dri query parameter yields RESULT_CANCELED, an
 * invalid-link toast and a finishing activity.
 */
package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;

import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Provisioning by a pasted link: the `dri` parameter's Base64 JSON becomes the provisioning code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvisioningLinkTest {

    /**
     * Builds a fresh activity on each call, so each test sees only its own result code and started
     * intents.
     */
    private Activity paste(String link) {
        Activity activity = Robolectric.buildActivity(ProvisioningWithoutQRActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.without_qr_url_edit_text)).setText(link);
        activity.findViewById(R.id.without_qr_button_next).performClick();
        return activity;
    }

    @Test
    public void pastedLinkGivesTheProvisioningCode() {
        String json = "{\"aup_base_url\":\"http://127.0.0.1:8443/aup\",\"drt\":\"t1\",\"login_hint\":\"alice\","
                + "\"cfg_filename\":\"alice.json\",\"dev_id\":\"d1\"}";
        // The JSON is Base64-encoded with NO_WRAP so no newline enters the value, then URI-encoded
        // because Base64 output may contain '+', '/' and '=', which are reserved in a query.
        Activity activity = paste("https://127.0.0.1/p?dri=" + Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        QuickResponseCode code = (QuickResponseCode) shadowOf(activity).getResultIntent().getSerializableExtra("qrcode");
        assertTrue(code.isValid());
        assertEquals("http://127.0.0.1:8443/aup", code.getAupBaseUrl());
        assertEquals("alice", code.getLoginHint());
        assertEquals("d1", code.getDeviceId());
    }

    @Test
    public void linkWithoutCodeIsRefused() {
        Activity activity = paste("https://127.0.0.1/p");

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The expected text comes from the activity's own resources and is compared with the last
        // toast shown during this test.
        assertEquals(activity.getString(R.string.invalid_link), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
