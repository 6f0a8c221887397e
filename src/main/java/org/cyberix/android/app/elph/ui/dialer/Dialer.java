/*
 * Wires a keypad, a number field and a call button that are inflated from ViewDialerBinding. Each
 * key press is appended to the number field and then forwarded to the digits listener. The call
 * button reads hangupType when it is clicked, so switching the type takes effect without rewiring.
 * deploy shows or hides the keypad and the field together and reports the change to the dialer
 * listener.
 */
package org.cyberix.android.app.elph.ui.dialer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.cyberix.android.app.ip_phone.databinding.ViewDialerBinding;

/**
 * The call screen's keypad: while deployed, digits go to the digits listener (DTMF) and into the
 * number field; the call button hangs up (hang-up type) or dials the typed number (make-call type).
 */
public class Dialer extends FrameLayout {

    public interface DialerListener {
        void onHangup();

        void onDialCall(String number);

        void onDeploymentChanged(boolean deployed);

        void onAddCall();
    }

    public interface DigitsListener {
        void onDigit(String digit);
    }

    KeyPadView mKeypad;
    CallButton mCallButton;
    private final NumberInputView numberInput;
    private DialerListener dialerListener;
    private DigitsListener digitsListener;
    /**
     * Defaults to hang-up, so a new dialer ends the call unless setMakeCallType is called.
     */
    private boolean hangupType = true;
    private boolean deployed;

    public Dialer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewDialerBinding b = ViewDialerBinding.inflate(LayoutInflater.from(context), this, true);
        // mKeypad and mCallButton are assigned nowhere else in this class and are used right
        // below, so this call has to run first.
        new Dialer_ViewBinding(this, b.getRoot());
        numberInput = b.numberInputEditText;
        mKeypad.setDigitsListener(digit -> {
            numberInput.append(digit);
            if (digitsListener != null) digitsListener.onDigit(digit);
        });
        mCallButton.setOnClickListener(v -> {
            if (dialerListener == null) return;
            if (hangupType) dialerListener.onHangup();
            else dialerListener.onDialCall(numberInput.getText() == null ? "" : numberInput.getText().toString());
        });
        // Starts collapsed. dialerListener is still null here, so no onDeploymentChanged fires for
        // this initial state.
        deploy(false);
    }

    public void setDialerListener(DialerListener listener) {
        dialerListener = listener;
    }

    public void setDigitsListener(DigitsListener listener) {
        digitsListener = listener;
    }

    public void setNumber(String number) {
        numberInput.setText(number);
    }

    public void setHangupType() {
        hangupType = true;
    }

    public void setMakeCallType() {
        hangupType = false;
    }

    public void deploy(boolean deploy) {
        deployed = deploy;
        mKeypad.setVisibility(deploy ? View.VISIBLE : View.GONE);
        numberInput.setVisibility(deploy ? View.VISIBLE : View.GONE);
        if (dialerListener != null) dialerListener.onDeploymentChanged(deploy);
    }

    public void toggleDeploy() {
        deploy(!deployed);
    }
}
