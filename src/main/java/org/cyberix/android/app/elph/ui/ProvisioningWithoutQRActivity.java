/*
 * Lets the user paste a provisioning link instead of scanning a code. Next reads the link field,
 * takes its dri query parameter, Base64-decodes it to JSON and parses that into a
 * QuickResponseCode. The code is returned to the caller in the qrcode extra with RESULT_OK.
 * Previous, or any failure while parsing, finishes with RESULT_CANCELED and no data. The buttons
 * reach the private handlers through ProvisioningWithoutQRClickListener and the static bridge
 * methods.
 */
package org.cyberix.android.app.elph.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.ip_phone.R;

public class ProvisioningWithoutQRActivity extends AppCompatActivity
{
    /**
     * These static methods give the listener class a way to call the private click handlers.
     */
    public static void handleNextClick(ProvisioningWithoutQRActivity activity, View view)
    {
        activity.onNextClick(view);
    }

    public static void handlePrevClick(ProvisioningWithoutQRActivity activity, View view)
    {
        activity.onPrevClick(view);
    }

    private void onPrevClick(View view)
    {
        setResultAndExit();
    }

    private void onNextClick(View view)
    {
        tryToParseUrlFromEditText();
    }

    private void tryToParseUrlFromEditText()
    {
        try
        {
            // A link without a dri parameter yields null here, which Base64.decode cannot process,
            // so it ends in the catch.
            String dri = Uri.parse(((EditText) findViewById(R.id.without_qr_url_edit_text)).getText().toString()).getQueryParameter("dri");
            String quickResponseCodeJson = new String(Base64.decode(dri, Base64.DEFAULT));
            Type type = new TypeToken<QuickResponseCode>() {}.getType();
            Gson gson = new Gson();
            QuickResponseCode quickResponseCode = gson.fromJson(quickResponseCodeJson, type);
            setResultAndExit(quickResponseCode);
        }
        catch (Exception ex)
        {
            // Every failure, including malformed Base64 or JSON, shows the invalid-link toast and
            // then cancels, which is the same outcome as pressing Previous.
            Toast.makeText(this, R.string.invalid_link, Toast.LENGTH_LONG).show();
            setResultAndExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_provisioning_without_qr);
        // Kind 0 wires Previous and kind 1 wires Next. The listener treats any non-zero kind as
        // Next.
        findViewById(R.id.without_qr_button_prev).setOnClickListener(new ProvisioningWithoutQRClickListener(this, 0));
        findViewById(R.id.without_qr_button_next).setOnClickListener(new ProvisioningWithoutQRClickListener(this, 1));
    }

    public void setResultAndExit()
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void setResultAndExit(QuickResponseCode quickResponseCode)
    {
        Intent intent = new Intent();
        // The caller reads the parsed code from the qrcode extra.
        intent.putExtra("qrcode", quickResponseCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
