// Stand-in for pjsua2's Android camera helper (the native pjsua2 stack is not served); not the real thing.
package org.pjsip;

public class PjCameraInfo2 {
    static Object cameraManager;
    /** Width/height pairs the camera supports. */
    public int[] supportedSize;

    /** Takes the app's android.hardware.camera2.CameraManager. */
    public static void SetCameraManager(Object cameraManager) {
        PjCameraInfo2.cameraManager = cameraManager;
    }

    /** No native capture device stands behind the stand-in, so there is no info and callers use their presets. */
    public static PjCameraInfo2 GetCameraInfo(int idx) {
        return null;
    }
}
