/*
 * Helpers that turn a device rotation code from 0 to 3 into video settings: the capture
 * orientation for the current call's active camera, a rotation angle in degrees, and a portrait
 * test. Codes outside 0 to 3 leave capture unchanged, give angle 0 and are not portrait.
 */
package org.cyberix.android.app.elph.sip.video;

import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.SipServiceConstantsKt;
import org.cyberix.android.app.logging.Logger;

public final class VideoUtilKt {
    public static final void correctOrientation(SipService sipService, int orientationCode, String TAG) {
        // Chooses the capture device from the current call's front-camera flag; getCurrentCall
        // must not return null here.
        setSelfVideoOrientation(sipService, sipService.getCurrentCall().isFrontCamera() ? SipServiceConstantsKt.FRONT_CAMERA_CAPTURE_DEVICE : SipServiceConstantsKt.BACK_CAMERA_CAPTURE_DEVICE, orientationCode, TAG);
    }

    private static final void setSelfVideoOrientation(SipService sipService, int captureDevice, int orientationCode, String TAG) {
        // 0 means no known capture orientation for this code
        int pjOrientation = 0;
        // Code 0 maps to 4 and codes 1 to 3 map to themselves; for example, code 2 gives 2, while
        // code 7 stays 0 and skips the service call.
        switch (orientationCode) {
            case 0:
                pjOrientation = 4;
                break;
            case 1:
                pjOrientation = 1;
                break;
            case 2:
                pjOrientation = 2;
                break;
            case 3:
                pjOrientation = 3;
                break;
        }
        if (pjOrientation != 0) {
            try {
                // Errors from the service are logged under the caller's tag and not rethrown.
                sipService.setCaptureOrient(captureDevice, pjOrientation, true);
            } catch (Exception e) {
                Logger.e(TAG, "Error while changing video orientation", e);
            }
        }
    }

    public static final float getAppropriateAngle(int orientationCode) {
        float defaultValue = 0.0f;
        switch (orientationCode) {
            case 1:
                return 90.0f;
            case 2:
                return 180.0f;
            case 3:
                return 270.0f;
            default:
                return defaultValue;
        }
    }

    public static final boolean isPortrait(int orientationCode) {
        return orientationCode == 0 || orientationCode == 2;
    }
}
