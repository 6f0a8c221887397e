/*
 * Holds one string constant, TAG, used by the status API code.
 */
package org.cyberix.android.app.service.status.data.constants;

public final class StatusConstantKt {
    public static final String TAG = "StatusAPI";
}
