/*
 * Hosts the first-run settings wizard and returns the account it produces to the screen that
 * started it. onCreate inflates the layout, finds the wizard component and hands it the four step
 * fragments, with list order giving page order. sendResult packs the account data into a result
 * intent under the key sipAccountData with the RESULT_ACC_APPLY code and then finishes. The caller
 * receives that data in its activity result.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.settings_ui.AccountSettingsActivity;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.FirstSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.FourthSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.SecondSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.ThirdSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.WizardSettingsFragment;
import org.cyberix.android.app.ip_phone.R;

public class SettingsWizardActivity extends AppCompatActivity {

  private final static String TAG = "SettingsWizardActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must come before findViewById, which searches the views this layout creates.
    setContentView(R.layout.activity_wizard_settings);

    SettingsWizardComponent wizard =
        (SettingsWizardComponent) findViewById(R.id.wizard);

    ArrayList<WizardSettingsFragment> arrayList =
        new ArrayList<WizardSettingsFragment>();

    arrayList.add(new FirstSettingsFragment());
    arrayList.add(new SecondSettingsFragment());
    arrayList.add(new ThirdSettingsFragment());
    arrayList.add(new FourthSettingsFragment());

    wizard.setFragmentList(arrayList);
  }

  public void sendResult(SipAccountData sipAccountData) {
    Intent intent = new Intent();
    intent.putExtra("sipAccountData", sipAccountData);
    setResult(AccountSettingsActivity.RESULT_ACC_APPLY, intent);
    finish();
  }
}
