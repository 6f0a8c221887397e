/*
 * Final provisioning screen: on creation it runs the battery-optimization, overlay and two MIUI
 * permission checks in turn, and it closes when its button is pressed.
 */
package org.cyberix.android.app.elph.provisioning;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.cyberix.android.app.elph.prefs.MIUIPermissionPrefs;
import org.cyberix.android.app.elph.ui.SpecificPermissions;
import org.cyberix.android.app.ip_phone.R;

public class ProvisioningDoneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provisioning_ready);

        SpecificPermissions.checkBatteryOptimization(this);
        SpecificPermissions.checkDrawOverlays(this);
        SpecificPermissions.checkOtherPermissionsMIUI(this);
        SpecificPermissions.checkAutoStartPermissionMIUI(this);

        findViewById(R.id.provisioning_ready_button).setOnClickListener(v -> finish());
        // The first-launch flag in MIUIPermissionPrefs is cleared on every creation, after the
        // checks have been started.
        MIUIPermissionPrefs.INSTANCE.setFirstLaunch(false);
    }
}
