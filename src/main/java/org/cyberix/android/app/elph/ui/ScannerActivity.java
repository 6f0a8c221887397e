/*
 * Runs a full-screen ZXing QR scanner after the camera permission is granted, and returns the
 * first code it can parse to the calling activity. Each decoded text goes from handleScanResult to
 * checkQr. checkQr reads the "dri" query parameter, Base64-decodes it and parses the JSON into a
 * QuickResponseCode. On success the model is put in the result Intent as RESULT_OK and the
 * activity finishes. On failure, scanning pauses behind wrongQRDialog until the dialog is
 * confirmed or cancelled. switchCamera and initScanner share isBackCamera, and the lifecycle
 * methods pause and resume the same zxingScanner view.
 */
package org.cyberix.android.app.elph.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ScanOptions;
import com.journeyapps.barcodescanner.Size;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

/**
 * QR Code Reader main activity
 */
public class ScannerActivity extends AppCompatActivity {
    public static String TAG = "ScannerActivity";

    private static final int RC_HANDLE_GMS = 9001;

    // camera select
    private boolean isBackCamera = true;

    // zxing
    private DecoratedBarcodeView zxingScanner;
    /**
     * Bound to the main looper, so the pause and the dialog that checkQr posts run on the UI
     * thread.
     */
    private Handler mainHandler;
    /**
     * Built once in onCreate and reused for every unparseable scan; both its OK button and its
     * cancel path resume scanning.
     */
    private AlertDialog wrongQRDialog;


    /**
     * The views, the handler and the dialog are all assigned before checkPermission, because the
     * grant callback uses zxingScanner at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        // toolbar setup
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar here;
        // its title is blanked.
        getSupportActionBar().setTitle("");

        zxingScanner = findViewById(R.id.zxing_barcode_scanner);
        mainHandler = new Handler(Looper.getMainLooper());

        // dialog for invalid qr code
        wrongQRDialog = new AlertDialog.Builder(this).create();
        wrongQRDialog.setMessage(getResources().getString(R.string.invalid_qr));
        wrongQRDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", this::resumeScanner);
        // Cancelling (back key or outside touch) must also resume, otherwise the preview would
        // stay paused with no dialog shown.
        wrongQRDialog.setOnCancelListener(dialog -> zxingScanner.resume());

        checkPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        zxingScanner.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the inner BarcodeView releases the camera while the activity is in the
        // background; onResume restarts it.
        zxingScanner.getBarcodeView().pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.v(TAG, "onBackPressed");
    }

    /**
     * checking camera permissions
     */
    private void checkPermission() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Logger.i(TAG, "onPermissionGranted");
                // initScanner installs the decode callback and the camera settings, so it must
                // come before resume opens the camera.
                initScanner();
                zxingScanner.setVisibility(View.VISIBLE);
                zxingScanner.resume();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // A denial only shows a toast; the scanner is never initialised on this path.
                Toast.makeText(ScannerActivity.this, R.string.for_user_this_app_feature_need_camera_permission, Toast.LENGTH_LONG).show();
            }
        };

        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA)
                .check();
    }

    /**
     * to decode qr object
     * @param json qr text holding base64 encoded json in its "dri" query parameter
     * @return model of qr code
     */
    private static QuickResponseCode QuickResponseCodefromJSON(String json) {
        String dri = Uri.parse(json).getQueryParameter("dri");
        dri = new String(Base64.decode(dri, 0));

        // The class is not generic, so this type resolves to QuickResponseCode itself.
        Type listType = new TypeToken<QuickResponseCode>() {
        }.getType();
        return new Gson().fromJson(dri, listType);
    }

    /**
     * Click handler taking a View, which gives the same behaviour as the back key.
     */
    public void onBackToHome(View view) {
        onBackPressed();
    }

    /**
     * callback to check qr on valid
     * @param line qr text
     */
    private void checkQr(String line) {
        Logger.i(TAG, "checkQr " + line + " " + line.length());
        QuickResponseCode qrcode;
        try {
            // Curly double quotes U+201C and U+201D become straight quotes first, so text such as
            // “a” is parsed as "a".
            qrcode = QuickResponseCodefromJSON(line.replaceAll("[\u201d\u201c]", "\""));
        } catch (Exception e) {
            Logger.e(TAG, "json conversion error:", e);

            // stop on invalid qr and show alert to continue
            mainHandler.post(() -> {
                zxingScanner.getBarcodeView().pause();
                wrongQRDialog.show();
            });
            return;
        }

        Intent result = new Intent();
        // QuickResponseCode implements Serializable, which lets it travel as the "qrcode" extra.
        result.putExtra("qrcode", qrcode);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * resumes scanning once the invalid qr dialog is confirmed
     */
    private void resumeScanner(DialogInterface dialog, int i) {
        // The parameters go unused; the signature only matches DialogInterface.OnClickListener for
        // the method reference in onCreate.
        zxingScanner.resume();
    }

    // The result handler will be called when a barcode is decoded
    private void handleScanResult(BarcodeResult result) {
        // Called for every code decoded while continuous decoding runs.
        checkQr(result.getText());
    }

    /**
     * creating and init zxing based scanner
     */
    private void initScanner() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        BarcodeView bw = zxingScanner.getBarcodeView();
        // The framing rectangle is set to the full display size, so codes anywhere in the preview
        // are read.
        bw.setFramingRectSize(new Size(displayMetrics.widthPixels, displayMetrics.heightPixels));

        ScanOptions scanOptions = new ScanOptions();
        scanOptions.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
        // Camera id 0 is used when isBackCamera is true and 1 otherwise.
        int selectedCamera = isBackCamera ? 0 : 1;
        if (selectedCamera >= 0) {
            scanOptions.addExtra("SCAN_CAMERA_ID", selectedCamera);
        }
        scanOptions.addExtra("BEEP_ENABLED", false);
        scanOptions.addExtra("PROMPT_MESSAGE", "");
        scanOptions.addExtra("BARCODE_IMAGE_ENABLED", true);
        scanOptions.addExtra("SCAN_TYPE", 0);
        scanOptions.addExtra("CHARACTER_SET", "UTF-8");

        // The intent is never launched; it only carries these options into initializeFromIntent.
        Intent scanIntent = scanOptions.createScanIntent(this);

        // decode continuously and pass every result to handleScanResult
        zxingScanner.decodeContinuous(this::handleScanResult);
        // to start up the scanner unit
        zxingScanner.initializeFromIntent(scanIntent);
    }

    /**
     * callback to change camera from front to back & vice versa
     */
    public void switchCamera(View view) {
        // The camera is released before the selection flips; initScanner applies the new camera
        // id, and resume opens that camera.
        zxingScanner.getBarcodeView().pause();
        // switch isback
        isBackCamera = !isBackCamera;
        initScanner();
        zxingScanner.resume();
    }
}
