/*
 * Handles the result of a CallActivity camera permission request. On denial it shows a toast. On
 * grant it toggles video on the current call, and the first time a video call has no renderers it
 * builds the incoming and preview renderers, wires them to their two surfaces and installs a touch
 * handler that reschedules auto-hiding of the video controls. It reads and writes CallActivity
 * fields directly (incomingVideo, previewVideo, taskHide, popupMore), so it shares that activity's
 * state.
 */
package org.cyberix.android.app.elph.calling;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

import org.cyberix.android.app.elph.sip.video.VideoCallIncoming;
import org.cyberix.android.app.elph.sip.video.VideoCallPreview;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.logging.Logger;

class CallActivity$4 implements PermissionListener {
    final CallActivity callActivity;

    /**
     * Static entry point that lets the id-2 Runnable reach the private hideTaskIfIdle.
     */
    public static void $r8$lambda$7f_VpYXPfDcPU7_wKxa1Npj3chI(CallActivity$4 listener) {
        listener.hideTaskIfIdle();
    }

    public CallActivity$4(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    /**
     * Stores a Runnable with id 2 in taskHide; running it calls hideTaskIfIdle through the entry
     * point above.
     */
    private void createTaskHide() {
        this.callActivity.taskHide = new CallActivity$$ExternalSyntheticLambda0(2, this);
    }

    /**
     * Changes anything only while a current call exists and is not locally held. In that case it
     * changes the video interface visibility and closes the More popup; with no call or a held
     * call, nothing changes.
     */
    private void hideTaskIfIdle() {
        if (this.callActivity.getService() == null) {
            Logger.w("CallActivity", "Try to do taskHide, but SipService null");
        } else if (this.callActivity.getService().hasCurrentCall() && !this.callActivity.getService().getCurrentCall().isLocalHold()) {
            if (this.callActivity.isVideoCall()) {
                this.callActivity.setVisibilityVideoInterface(4);
            }
            if (this.callActivity.popupMore.isShowing()) {
                this.callActivity.popupMore.dismiss();
            }
        }
    }

    public void onPermissionDenied(List<String> list) {
        Toast.makeText(this.callActivity, R.string.for_user_this_app_feature_need_camera_permission, 1).show();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void onPermissionGranted() {
        // Without a service it returns early, so neither video nor the interface is toggled.
        if (this.callActivity.getService() == null) {
            Logger.w("CallActivity", "Try to showVideoWithPermission(), but SipService null");
            return;
        }
        Logger.i("CallActivity", "Camera permission granted");
        // Assumes a current call exists once the service is present.
        this.callActivity.getService().getCurrentCall().toggleVideo();
        // Renderers are built only when the call is video after the toggle and neither renderer
        // exists yet. A later grant just toggles video and the interface, reusing the existing
        // renderers.
        if (this.callActivity.isVideoCall() && this.callActivity.incomingVideo == null && this.callActivity.previewVideo == null) {
            Logger.i("CallActivity", "Start video call");
            CallActivity callActivity2 = this.callActivity;
            // Each renderer is then registered as both the texture listener and the state listener
            // of its own surface.
            callActivity2.incomingVideo = new VideoCallIncoming(callActivity2.sipServiceConnection.getSipService(), this.callActivity.activityCallBinding.surfaceIncomingVideo);
            CallActivity callActivity3 = this.callActivity;
            callActivity3.previewVideo = new VideoCallPreview(callActivity3.sipServiceConnection.getSipService(), this.callActivity.activityCallBinding.surfacePreviewVideo);
            this.callActivity.createOrientationEventListener();
            this.callActivity.activityCallBinding.surfacePreviewVideo.setSurfaceTextureListener(this.callActivity.previewVideo);
            this.callActivity.activityCallBinding.surfacePreviewVideo.setStateVideoListener(this.callActivity.previewVideo);
            this.callActivity.activityCallBinding.surfaceIncomingVideo.setSurfaceTextureListener(this.callActivity.incomingVideo);
            this.callActivity.activityCallBinding.surfaceIncomingVideo.setStateVideoListener(this.callActivity.incomingVideo);
            // Consumes a touch only when it should reschedule hiding; returning false leaves the
            // event to other handlers.
            this.callActivity.activityCallBinding.callActivityMasterLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches with any action code other than 0 are not consumed.
                    if (motionEvent.getAction() != 0) {
                        return false;
                    }
                    // Touches are also not consumed when there is no current call, or when a
                    // transfer, incoming or outgoing call exists alongside it.
                    if (CallActivity$4.this.callActivity.getService() == null || !CallActivity$4.this.callActivity.getService().hasCurrentCall()) {
                        return false;
                    }
                    if (CallActivity$4.this.callActivity.getService().hasTransferCall()) {
                        return false;
                    }
                    if (CallActivity$4.this.callActivity.getService().hasIncomignCall()) {
                        return false;
                    }
                    if (CallActivity$4.this.callActivity.getService().hasOutgoingCall()) {
                        return false;
                    }
                    // Only a video call reschedules hiding, but an audio call that reaches this
                    // point still consumes the touch.
                    if (CallActivity$4.this.callActivity.isVideoCall()) {
                        CallActivity$4.this.callActivity.updateTaskHide();
                    }
                    return true;
                }
            });
            // taskHide is assigned only here, after the touch handler that triggers it is in
            // place.
            createTaskHide();
        }
        // Runs on every grant that has a service, whether or not renderers were just built.
        this.callActivity.toggleVideoInterface();
    }
}
