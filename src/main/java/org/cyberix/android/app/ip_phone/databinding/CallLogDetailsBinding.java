/*
 * Gives typed access to the views of the call_log_details statistics panel. These are a nested
 * LinearLayout, six infoReceive TextViews (bitrate, byte, codec, loss, package, payload), five
 * infoTrancieve TextViews, and four rtt TextViews (average, max, min, msec). inflate creates the
 * tree and passes it to bind, which resolves each child id in order and fails with the first
 * missing id's name, building an instance only from a complete set. The top LinearLayout appears
 * twice: as the private rootView returned by getRoot and as the public field root.
 */
package org.cyberix.android.app.ip_phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import org.cyberix.android.app.ip_phone.R;

public final class CallLogDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot and identical to the public root field, since bind passes rootView for
     * both constructor arguments.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout callLogDetailsText;

    @NonNull
    public final TextView infoReceiveBitrate;

    @NonNull
    public final TextView infoReceiveByte;

    @NonNull
    public final TextView infoReceiveCodec;

    @NonNull
    public final TextView infoReceiveLoss;

    @NonNull
    public final TextView infoReceivePackage;

    @NonNull
    public final TextView infoReceivePayload;

    /**
     * The infoTrancieve group has no counterpart to infoReceiveCodec, so it holds five TextViews
     * against six on the infoReceive side.
     */
    @NonNull
    public final TextView infoTrancieveBitrate;

    @NonNull
    public final TextView infoTrancieveByte;

    @NonNull
    public final TextView infoTrancieveLoss;

    @NonNull
    public final TextView infoTrancievePackage;

    @NonNull
    public final TextView infoTrancievePayload;

    /**
     * Not found by id. bind assigns it from rootView itself, so it exists whenever bind succeeds
     * and is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView rttAverage;

    @NonNull
    public final TextView rttMax;

    @NonNull
    public final TextView rttMin;

    @NonNull
    public final TextView rttMsec;

    /**
     * Arguments map to fields strictly by position, and bind passes them in this order. Swapping
     * two TextView arguments would still compile but wire the wrong views to the fields.
     */
    private CallLogDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout callLogDetailsText, @NonNull TextView infoReceiveBitrate,
            @NonNull TextView infoReceiveByte, @NonNull TextView infoReceiveCodec,
            @NonNull TextView infoReceiveLoss, @NonNull TextView infoReceivePackage,
            @NonNull TextView infoReceivePayload, @NonNull TextView infoTrancieveBitrate,
            @NonNull TextView infoTrancieveByte, @NonNull TextView infoTrancieveLoss,
            @NonNull TextView infoTrancievePackage, @NonNull TextView infoTrancievePayload,
            @NonNull LinearLayout root, @NonNull TextView rttAverage, @NonNull TextView rttMax,
            @NonNull TextView rttMin, @NonNull TextView rttMsec) {
        this.rootView = rootView;
        this.callLogDetailsText = callLogDetailsText;
        this.infoReceiveBitrate = infoReceiveBitrate;
        this.infoReceiveByte = infoReceiveByte;
        this.infoReceiveCodec = infoReceiveCodec;
        this.infoReceiveLoss = infoReceiveLoss;
        this.infoReceivePackage = infoReceivePackage;
        this.infoReceivePayload = infoReceivePayload;
        this.infoTrancieveBitrate = infoTrancieveBitrate;
        this.infoTrancieveByte = infoTrancieveByte;
        this.infoTrancieveLoss = infoTrancieveLoss;
        this.infoTrancievePackage = infoTrancievePackage;
        this.infoTrancievePayload = infoTrancievePayload;
        this.root = root;
        this.rttAverage = rttAverage;
        this.rttMax = rttMax;
        this.rttMin = rttMin;
        this.rttMsec = rttMsec;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallLogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallLogDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the inflated LinearLayout. With
        // true, LayoutInflater would return the parent, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.call_log_details, parent, false);
        if (attachToParent) {
            // parent.addView needs a non-null parent, so attachToParent true with a null parent
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallLogDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id before searching, so a break leaves id on the absent view.
        // For example, if info_receive_loss is missing, call_log_details_text through
        // info_receive_codec are found, the block exits with id = R.id.info_receive_loss, and the
        // remaining ids are never tried.
        missingId: {
            id = R.id.call_log_details_text;
            // findChildViewById searches under the children of rootView, so rootView itself can
            // never match; the root field is instead taken by the cast further down.
            LinearLayout callLogDetailsText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (callLogDetailsText == null) {
                break missingId;
            }

            id = R.id.info_receive_bitrate;
            TextView infoReceiveBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceiveBitrate == null) {
                break missingId;
            }

            id = R.id.info_receive_byte;
            TextView infoReceiveByte = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceiveByte == null) {
                break missingId;
            }

            id = R.id.info_receive_codec;
            TextView infoReceiveCodec = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceiveCodec == null) {
                break missingId;
            }

            id = R.id.info_receive_loss;
            TextView infoReceiveLoss = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceiveLoss == null) {
                break missingId;
            }

            id = R.id.info_receive_package;
            TextView infoReceivePackage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceivePackage == null) {
                break missingId;
            }

            id = R.id.info_receive_payload;
            TextView infoReceivePayload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoReceivePayload == null) {
                break missingId;
            }

            id = R.id.info_trancieve_bitrate;
            TextView infoTrancieveBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoTrancieveBitrate == null) {
                break missingId;
            }

            id = R.id.info_trancieve_byte;
            TextView infoTrancieveByte = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoTrancieveByte == null) {
                break missingId;
            }

            id = R.id.info_trancieve_loss;
            TextView infoTrancieveLoss = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoTrancieveLoss == null) {
                break missingId;
            }

            id = R.id.info_trancieve_package;
            TextView infoTrancievePackage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoTrancievePackage == null) {
                break missingId;
            }

            id = R.id.info_trancieve_payload;
            TextView infoTrancievePayload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoTrancievePayload == null) {
                break missingId;
            }

            // This step has no lookup and no null check. If rootView is not a LinearLayout, the
            // cast throws ClassCastException rather than the missing-view error.
            LinearLayout root = (LinearLayout) rootView;

            // The rtt lookups continue after the cast, and id is set again before each one, so a
            // break here still reports the correct view.
            id = R.id.rtt_average;
            TextView rttAverage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rttAverage == null) {
                break missingId;
            }

            id = R.id.rtt_max;
            TextView rttMax = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rttMax == null) {
                break missingId;
            }

            id = R.id.rtt_min;
            TextView rttMin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rttMin == null) {
                break missingId;
            }

            id = R.id.rtt_msec;
            TextView rttMsec = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rttMsec == null) {
                break missingId;
            }

            return new CallLogDetailsBinding((LinearLayout) rootView, callLogDetailsText,
                    infoReceiveBitrate, infoReceiveByte, infoReceiveCodec, infoReceiveLoss,
                    infoReceivePackage, infoReceivePayload, infoTrancieveBitrate,
                    infoTrancieveByte, infoTrancieveLoss, infoTrancievePackage,
                    infoTrancievePayload, root, rttAverage, rttMax, rttMin, rttMsec);
        }
        // Runs only after a break. getResourceName turns the id left by the failed lookup into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
