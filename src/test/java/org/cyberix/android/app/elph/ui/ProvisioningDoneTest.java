/*
 * Registers a resolvable settings activity for the battery-optimization exemption request, then
 * runs the provisioning-done screen through its full lifecycle. It checks that the screen fires
 * that request, records the first launch as past, and finishes when its ready button is tapped.
 */
package org.cyberix.android.app.elph.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import org.cyberix.android.app.elph.prefs.MIUIPermissionPrefs;
import org.cyberix.android.app.elph.provisioning.ProvisioningDoneActivity;
import org.cyberix.android.app.ip_phone.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** End of provisioning: the background permission prompts open once the configuration is in. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningDoneTest {

    @Test
    public void batteryPromptOpensAndTheButtonCloses() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent battery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg));
        // The ResolveInfo is tied to this exact intent, action plus package: URI, so Robolectric's
        // package manager can resolve the request, which it otherwise has no handler for.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(battery, settings);

        Activity activity = Robolectric.buildActivity(ProvisioningDoneActivity.class).setup().get();

        // getNextStartedActivity pops the oldest recorded start, so the battery request must be
        // the first activity the screen launched during setup.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(MIUIPermissionPrefs.INSTANCE.isFirstLaunch());
        activity.findViewById(R.id.provisioning_ready_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
