/*
 * Hosts the phone and contacts screen inside a call flow. It opens PhoneFragment once the SIP
 * service binds, then returns the picked number to its caller through setResult, with "number" and
 * "video" extras. The launch extras "transferContact", "conferenceContact" and "callId" mark a
 * transfer or conference pick and are copied into the fragment arguments. Call events (disconnect,
 * current-call change, transfer status) and onResume close the screen when the call it serves is
 * gone. Fragments sit on a back stack tagged by class name, and baseFragment tracks the top one
 * for back handling.
 */
package org.cyberix.android.app.elph.calling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import kotlin.Unit;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.di.ChatsModule;
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo;
import org.cyberix.android.app.chats.ui.views.CustomSearchEditText;
import org.cyberix.android.app.elph.feature.base.JournalListener;
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.ui.BaseActivity;
import org.cyberix.android.app.elph.ui.IBackPressListener;
import org.cyberix.android.app.elph.ui.MainActivity;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class ContactsActivity extends BaseCallActivity implements JournalListener {

    private static final String TAG = "ContactsActivity";

    /** Текущий фрагмент. */
    @Nullable
    private Fragment baseFragment;

    private AlertDialog transferAlertDialogBuilder;

    /**
     * Флаг для перевода звонка с использованием списка контактов.
     */
    private boolean transferDialog = false;

    /**
     * Флаг для конференции.
     */
    private boolean conferenceDialog = false;

    /**
     * Id переводимого/конфернецируемого звонка.
     */
    private int callId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transferDialog = getIntent().getBooleanExtra("transferContact", false);
        conferenceDialog = getIntent().getBooleanExtra("conferenceContact", false);
        // Holds -1 when the launch intent carries no call id.
        callId = getIntent().getIntExtra("callId", -1);
        setContentView(R.layout.activity_contacts);
        initMenu();
        // A RESULT_OK result from an activity started through activityLauncher is passed on as
        // this activity's own result and the screen closes; other results are ignored.
        activityLauncher.setOnActivityResult(activityResult -> handleActivityResult(activityResult));
    }

    @Override
    public void onSipServiceConnected(SipService service) {
        super.onSipServiceConnected(service);
        // The first fragment is added here rather than in onCreate, so it only appears once the
        // SIP service is bound.
        navigateToFragment(PhoneFragment.class, new Bundle());
        Logger.i(TAG, "sipServiceHasConnected");
    }

    @Override
    public void onCallIncomingRinging() {
        if (sipServiceConnection.isAvailable()) {
            // An incoming call during the pick hands over to the service's call screen.
            getService().startCallActivity(getService().getIncomingCall());
        } else {
            Logger.e(TAG, "Service is null, error");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initMenu() {
        Toolbar journalToolbar = findViewById(R.id.journal_toolbar);
        journalToolbar.setTitle(getString(R.string.title_phone));
        journalToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(journalToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void handleActivityResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            // Copies the returned data into a new Intent before passing it up.
            Intent resultIntent = new Intent(activityResult.getData());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    private void setResultAndFinish(String number) {
        setResultAndFinish(number, false);
    }

    /**
     * The result intent always carries both "number" and "video"; the one-argument overload sends
     * video as false.
     */
    private void setResultAndFinish(String number, boolean video) {
        Intent intent = new Intent();
        intent.putExtra("number", number);
        intent.putExtra("video", video);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_search:
                // Returns false, so the search item is not consumed here.
                return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onChangeCurrentCall() {
        if (sipServiceConnection.isAvailable()) {
            // In a transfer pick, losing the call being transferred cancels the pick; separately,
            // having no common calls left also cancels it.
            if (transferDialog && !getService().existInActiveCalls(callId)) {
                setResult(RESULT_CANCELED);
                finish();
            }
            if (!getService().hasCommonCalls()) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sipServiceConnection.isAvailable()) {
            if (transferDialog && !getService().existInActiveCalls(callId)) {
                finish();
            }
            // Unlike onChangeCurrentCall, this check keeps the screen open while a conference call
            // exists, and it finishes without setting a result.
            if (!getService().hasCommonCalls() && !getService().hasConferenceCall()) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the activity leaves the foreground.
        if (transferAlertDialogBuilder != null) {
            transferAlertDialogBuilder.dismiss();
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(title);
        }
    }

    public void navigateToFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        String fragmentTag = fragmentClass.getSimpleName();

        // The class simple name is the tag: if a fragment with that tag exists, the back stack is
        // popped down to it instead of adding a second copy.
        baseFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (baseFragment == null) {
            try {
                baseFragment = fragmentClass.newInstance();
                // The arguments are cloned so the caller's Bundle is not changed when the pick
                // flags and callId are added.
                if (transferDialog || conferenceDialog) {
                    Bundle clone = (Bundle) arguments.clone();
                    clone.putBoolean("transferContact", transferDialog);
                    clone.putBoolean("conferenceContact", conferenceDialog);
                    clone.putInt("callId", callId);
                    baseFragment.setArguments(clone);
                } else {
                    baseFragment.setArguments(arguments);
                }

                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, for example when the service connects while the activity is stopped.
                getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.journal_container, baseFragment, fragmentTag)
                        .addToBackStack(fragmentTag)
                        .commitAllowingStateLoss();

            } catch (InstantiationException | IllegalAccessException e) {
                // A fragment class that cannot be instantiated reflectively cancels the whole
                // pick.
                e.printStackTrace();
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
        } else {

            // Flag 0 pops only the entries above the tagged one, leaving it on top.
            getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0);
        }
    }

    @Override
    public void onBackPressed() {

        if (baseFragment != null) {
            // Every fragment shown here must implement IBackPressListener, or this cast throws. A
            // false return means the fragment did not handle back, so the pick is cancelled.
            boolean handled = ((IBackPressListener) baseFragment).onBackPressed();

            if (!handled) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            } else {
                super.onBackPressed();
            }

            // After the default back handling pops a fragment, the last fragment in the manager's
            // list becomes baseFragment. An empty list makes get(-1) throw, and the screen then
            // cancels and closes.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            try {
                baseFragment = fragments.get(fragments.size() - 1);
            } catch (Exception e) {
                Logger.e(TAG, "onBackStack error: ", e);
                baseFragment = null;
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    public CustomSearchEditText getSearchPhoneEditText() {
        return findViewById(R.id.edSearchPhone);
    }

    /* ********************************************************************************************
     *
     * Application's methods.
     *
     */

    @Override
    public void onCall(String number) {
        // The number is returned only when the service is bound and registered; otherwise the user
        // sees the not-registered dialog.
        if (sipServiceConnection.isAvailable() && getService().isRegistered()) {
            setResultAndFinish(number);
        } else {
            Logger.w(TAG, getString(R.string.call_transfer_attended)
                    + "onClick SipService is "
                    + (sipServiceConnection.isAvailable()
                    ? " available and unregistered" : "unavailable"));
            BaseActivity.startMistakeAlertDialog(getString(R.string.account_not_registered), this);
        }
    }

    /** The picked number comes back as a video call (CallActivity dials it with video). */
    @Override
    public void onVideoCall(String number) {
        // When not ready, falls back to onCall, which shows the same error dialog.
        if (sipServiceConnection.isAvailable() && getService().isRegistered()) setResultAndFinish(number, true);
        else onCall(number);
    }

    /** Opens the direct chat with the number's owner in MainActivity's chats tab. */
    @Override
    public void onMessage(String number) {
        ElphChatClient client = ChatsModule.INSTANCE.provideElphChatClient();
        // Without a chat client the tap does nothing.
        if (client == null) return;
        client.createDirectConversation(number, dm -> {
            // An empty conversation id opens nothing; a null conversation name falls back to the
            // number.
            if (!dm.getId().isEmpty()) {
                ChatRoomInfo info = new ChatRoomInfo();
                info.setRoomId(dm.getId());
                info.setRoomName(dm.getName() == null ? number : dm.getName());
                info.setRoomType("d");
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it; the extras route it to the chats tab with this room.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("push_notification_to_fragment", "to_chats_fragment")
                        .putExtra("push_notification_to_chats_fragment", info));
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCallDisconnected() {
        super.onCallDisconnected();
        if (!isDestroyed()) {
            final SipService service = getService();
            // Closes once no common calls remain, or when the service is gone.
            if (service == null || service.getNumberOfActiveCommonCalls() == 0) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onCallTransferStatus(int code, String status) {
        // Finishes without setting a result when the service is unavailable or a transfer call
        // exists.
        if (!sipServiceConnection.isAvailable() || getService().hasTransferCall()) {
            finish();
        }
    }
}
