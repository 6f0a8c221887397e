/*
 * Hosts a multi-step settings wizard made of a pager of wizard fragments, a step label, a circular
 * progress indicator, and back, next and done buttons. setFragmentList must run first: it builds
 * the adapter and shows page 0, and until then the next button has no adapter to read. Each next
 * click validates the current page and has it write its input into its arguments bundle. The click
 * then copies those values into one shared SipAccountData and moves on. Back on the first page
 * finishes the activity, and done hands the account to SettingsWizardActivity, which must be the
 * hosting context for these casts to hold.
 */
package org.cyberix.android.app.elph.ui.start_settings_wizard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.List;

import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.FirstSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.SecondSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.ThirdSettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.fragments.WizardSettingsFragment;
import org.cyberix.android.app.elph.utils.ConnectionValidateUtil;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

public class SettingsWizardComponent extends RelativeLayout {
    private final String TAG = SettingsWizardComponent.class.getSimpleName();

    private SettingsStatePagerAdapter mAdapter;
    private List<WizardSettingsFragment> fragmentList;
    private final CircleProgressView circleProgressView;
    private final CustomViewPager viewPager;
    /**
     * Zero-based index of the page shown; every navigation method reads and updates it, and the
     * button layout is derived from it.
     */
    private Integer numOfDisplayedFrame = 0;
    private final TextView stepTextView, nextStep, prevStep, lastStep;
    /**
     * Last measure specs seen by onMeasure, -1 until the first measure pass, so setFragment knows
     * whether it can remeasure the pager.
     */
    private int parentWidthMeasureSpec = -1, parentHeightMeasureSpec = -1;
    /**
     * Filled step by step as pages are passed; going back and pressing next again overwrites the
     * same fields.
     */
    private final SipAccountData accountData = new SipAccountData();

    public SettingsWizardComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.wizard_settings, this, true);
        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wizard_rounded_corner));

        stepTextView = view.findViewById(R.id.text_step);
        circleProgressView = view.findViewById(R.id.circle_navigation);
        viewPager = view.findViewById(R.id.view_pager);
        nextStep = view.findViewById(R.id.button_next);
        prevStep = view.findViewById(R.id.button_prev);
        lastStep = view.findViewById(R.id.button_done);

        // makeBundle must come before addDataToAccount, which reads the bundle that call stores as
        // the fragment's arguments; invalid input leaves both the account and the page unchanged.
        nextStep.setOnClickListener(v -> {
            WizardSettingsFragment fragment = mAdapter.getItem(numOfDisplayedFrame);
            if (fragment.isValidInput()) {
                fragment.makeBundle();
                addDataToAccount(fragment);
                goToNextFragment();
            }
        });

        prevStep.setOnClickListener(v -> goToPrevFragment());
        lastStep.setOnClickListener(v -> returnAccount());
    }

    /**
     * Copies one page's arguments into accountData according to the fragment's concrete class; a
     * page with no arguments, or of a class not listed below, adds nothing.
     */
    private void addDataToAccount(WizardSettingsFragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }

        // A null host or a -1 port from ConnectionValidateUtil throws, so the exception escapes
        // the click handler and goToNextFragment is not reached.
        if (fragment instanceof FirstSettingsFragment) {
            String fullFirstProxyHost = bundle.getString(FirstSettingsFragment.KEY_FIRST_PROXY);
            String fullSecondProxyHost = bundle.getString(FirstSettingsFragment.KEY_SECOND_PROXY);

            String username = bundle.getString(FirstSettingsFragment.KEY_USERNAME);
            String host = bundle.getString(FirstSettingsFragment.KEY_HOST);
            String firstProxyHost = ConnectionValidateUtil.getValidHost(fullFirstProxyHost);
            if (firstProxyHost == null) {
                throw new RuntimeException("Invalid host firstProxyHost");
            }
            int firstProxyPort = ConnectionValidateUtil.getValidPort(fullFirstProxyHost);
            if (firstProxyPort == -1) {
                throw new RuntimeException("Invalid port firstProxyPort");
            }
            String secondProxyHost = ConnectionValidateUtil.getValidHost(fullSecondProxyHost);
            if (secondProxyHost == null) {
                throw new RuntimeException("Invalid host secondProxyHost");
            }
            int secondProxyPort = ConnectionValidateUtil.getValidPort(fullSecondProxyHost);
            if (secondProxyPort == -1) {
                throw new RuntimeException("Invalid port secondProxyPort");
            }

            boolean hostIsFirstProxy = bundle.getBoolean(FirstSettingsFragment.KEY_HOST_IS_FIRST_PROXY);
            int firstProxyConnectionMode = bundle.getInt(FirstSettingsFragment.KEY_FIRST_PROXY_CONNECTION_MODE);
            int secondProxyConnectionMode = bundle.getInt(FirstSettingsFragment.KEY_SECOND_PROXY_CONNECTION_MODE);

            accountData.setNumber(username);
            accountData.setHost(host);
            accountData.setFirstProxyHost(firstProxyHost);
            accountData.setFirstProxyPort(firstProxyPort);
            accountData.setSecondProxyHost(secondProxyHost);
            accountData.setSecondProxyPort(secondProxyPort);
            accountData.setHostIsFirstProxy(hostIsFirstProxy);
            accountData.setFirstProxyNetworkMode(firstProxyConnectionMode);
            accountData.setSecondProxyNetworkMode(secondProxyConnectionMode);

        } else if (fragment instanceof SecondSettingsFragment) {
            // These keys are literal strings rather than constants, so they must match what those
            // fragments put in their bundles.
            accountData.setAuthName(bundle.getString("login"));
            accountData.setPassword(bundle.getString("password"));
        } else if (fragment instanceof ThirdSettingsFragment) {
            accountData.setTransport(bundle.getString("protocol_type"));
        }
    }

    private void goToNextFragment() {
        // On the last page there is no next page; the done button ends the wizard there.
        if (numOfDisplayedFrame + 1 == fragmentList.size()) {
            return;
        }
        // The progress view receives the index being left, before the counter is incremented.
        circleProgressView.goNextStep(numOfDisplayedFrame);
        numOfDisplayedFrame++;
        hideSoftKey();
        replaceToFragment(numOfDisplayedFrame);
    }

    private void hideSoftKey() {
        // The counter has already been advanced, so the keyboard is hidden only when arriving at
        // the third page or later; a move from page 0 to page 1 leaves it shown.
        if (numOfDisplayedFrame > 1) {
            View focus = getFocusedChild();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                focus.clearFocus();
            }
        }
    }

    private void goToPrevFragment() {
        // Back from the first page leaves the wizard instead of moving.
        if (numOfDisplayedFrame != 0) {
            circleProgressView.goPrevStep(numOfDisplayedFrame);
            numOfDisplayedFrame--;
            replaceToFragment(numOfDisplayedFrame);
        } else {
            Logger.i(TAG, "Exit");
            SettingsWizardActivity activity = (SettingsWizardActivity) getContext();
            activity.finish();
        }
    }

    /**
     * Picks the buttons from the position: with four pages, index 0 shows next only, 1 and 2 show
     * next with done invisible but still taking space, and 3 shows done without next.
     */
    private void replaceToFragment(int numOfFrame) {
        setTextStep(numOfFrame);
        setFragment(numOfFrame);
        if (numOfFrame + 1 < fragmentList.size() && numOfFrame != 0) {
            showMiddleScreen();
        } else if (numOfFrame + 1 < fragmentList.size()) {
            showFirstScreen();
        } else if (numOfFrame + 1 == fragmentList.size()) {
            showLastScreen();
        }
    }

    private void returnAccount() {
        SettingsWizardActivity activity = (SettingsWizardActivity) getContext();
        activity.sendResult(accountData);
    }

    private void setFragment(int pos) {
        viewPager.setCurrentItem(pos);
        // Remeasures the pager against the parent's last specs after the page changes; skipped
        // before the first measure pass.
        if (parentWidthMeasureSpec != -1 && parentHeightMeasureSpec != -1) {
            viewPager.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    private void setTextStep(int numOfFrame) {
        StringBuffer buffer = new StringBuffer();
        // The step_text resource is split around colon-digit markers: for a pattern such as "Step
        // :1 of :2", pat is ["Step ", " of "], and index 1 of 4 pages gives "Step 2 of 4". The
        // pattern needs at least two segments, or pat[1] throws.
        String[] pat = getContext().getString(R.string.step_text).split(":\\d");
        buffer.append(pat[0]).append(numOfFrame + 1).append(pat[1]).append(fragmentList.size());
        stepTextView.setText(buffer);
    }

    private void showFirstScreen() {
        lastStep.setVisibility(GONE);
        nextStep.setVisibility(VISIBLE);
    }

    private void showLastScreen() {
        lastStep.setVisibility(VISIBLE);
        nextStep.setVisibility(GONE);
    }

    private void showMiddleScreen() {
        nextStep.setVisibility(VISIBLE);
        lastStep.setVisibility(INVISIBLE);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Keeps the specs so later page changes can remeasure the pager under the same
        // constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        parentWidthMeasureSpec = widthMeasureSpec;
        parentHeightMeasureSpec = heightMeasureSpec;
    }

    /**
     * Must be called before the user can press next; the adapter reads the list live, so its size
     * drives the page count, the step label and the progress view.
     */
    public void setFragmentList(final List<WizardSettingsFragment> fragments) {
        fragmentList = fragments;
        mAdapter = new SettingsStatePagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public WizardSettingsFragment getItem(int i) {
                // An out-of-range index is rethrown wrapped in a RuntimeException.
                try {
                    return fragmentList.get(i);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        circleProgressView.initLayout(fragments.size());
        viewPager.setAdapter(mAdapter);
        // Keeps up to five pages on each side of the current one alive, so their views and typed
        // input survive moving away and back.
        viewPager.setOffscreenPageLimit(5);
        replaceToFragment(numOfDisplayedFrame);
    }
}
