/*
 * Drives ScannerActivity under Robolectric with a made-up decoded QR result and checks how the
 * screen answers. The scan helper grants the camera permission and starts the scanner. It then
 * lets the permission screen the scanner launched run, and feeds a QR_CODE result built from the
 * given text straight into the zxing view's callback. Both tests assert only after the main looper
 * has been idled. A link whose dri value is Base64 JSON must come back as RESULT_OK with a
 * QuickResponseCode extra. Plain text must leave the screen open with an error dialog.
 */
package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Provisioning by QR: the text the scanner returns is handed to the screen as zxing would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerTest {

    private Activity scan(String text) throws Exception {
        // Granted before the scanner is built, so the permission screen it starts finds CAMERA
        // already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(TedPermissionProvider.class); // as the OS does at app start
        Activity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The camera permission screen, already granted, answers the scanner at once.
        Robolectric.buildActivity(TedPermissionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // BarcodeView keeps its callback in a private field, so reflection reads it and the test
        // calls the screen's own handler with a result no camera produced.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Runs work the handler posted to the main looper, so the result code or dialog exists
        // when the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void scannedCodeGoesBackToTheStart() throws Exception {
        String json = "{\"aup_base_url\":\"https://127.0.0.1:8443/\",\"drt\":\"t1\",\"cfg_filename\":\"a.json\"}";
        // The JSON is Base64-encoded with NO_WRAP so there are no line breaks, then URL-encoded so
        // '+', '/' and '=' survive as the dri query value.
        Activity activity = scan("https://127.0.0.1/p?dri=" + Uri.encode(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        QuickResponseCode code = (QuickResponseCode) shadowOf(activity).getResultIntent().getSerializableExtra("qrcode");
        assertTrue(code.isValid());
        assertEquals("https://127.0.0.1:8443/", code.getAupBaseUrl());
    }

    @Test
    public void foreignCodeKeepsScanning() throws Exception {
        Activity activity = scan("hello");

        // Text that is not a provisioning link neither finishes nor cancels the screen, and the
        // latest alert shows invalid_qr.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.invalid_qr),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
