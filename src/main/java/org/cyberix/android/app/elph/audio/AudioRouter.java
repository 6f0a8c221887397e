package org.cyberix.android.app.elph.audio;

import android.content.Context;
import android.media.AudioManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.cyberix.android.app.elph.sip.SipService;

/**
 * Call audio routing between earpiece, speaker, wired headset and Bluetooth. Routes are the
 * AudioDeviceStateConstants values: with a Bluetooth device present, the non-Bluetooth routes
 * are reported as their *_BT_CONNECTED variants, the codes the device dialogs use.
 */
public class AudioRouter implements AudioDeviceStateConstants {
    private final AudioManager audioManager;
    private final Bluetooth bluetooth;
    private final AudioFocusHandler focusHandler;
    private final MutableLiveData<Integer> audioDeviceLiveData = new MutableLiveData<>();
    private AudioDeviceChangeListener audioDeviceChangeListener;

    public AudioRouter(SipService sipService) {
        audioManager = (AudioManager) sipService.getSystemService(Context.AUDIO_SERVICE);
        bluetooth = new Bluetooth(audioManager);
        focusHandler = new AudioFocusHandler(sipService);
    }

    public static boolean isEarpieceDevice(int route) {
        return route == ROUTE_EARPIECE || route == ROUTE_EARPIECE_BT_CONNECTED;
    }

    public LiveData<Integer> getAudioDeviceLiveData() {
        return audioDeviceLiveData;
    }

    public int getCurrentRoute() {
        if (bluetooth.isOn()) return ROUTE_BT;
        int route = audioManager.isSpeakerphoneOn() ? ROUTE_SPEAKER : audioManager.isWiredHeadsetOn() ? ROUTE_HEADSET : ROUTE_EARPIECE;
        return isBluetoothRouteAvailable() ? new int[]{ROUTE_EARPIECE_BT_CONNECTED, ROUTE_SPEAKER_BT_CONNECTED, ROUTE_HEADSET_BT_CONNECTED}[route] : route;
    }

    public boolean isBluetoothRouteAvailable() {
        return bluetooth.isBluetoothCommunicationDevicePresent();
    }

    public boolean isHeadsetRouteAvailable() {
        return audioManager.isWiredHeadsetOn();
    }

    public boolean isCurrentlyRoutingAudioViaBluetooth() {
        return getCurrentRoute() == ROUTE_BT;
    }

    public boolean isCurrentlyRoutingAudioViaSpeaker() {
        int route = getCurrentRoute();
        return route == ROUTE_SPEAKER || route == ROUTE_SPEAKER_BT_CONNECTED;
    }

    public boolean isCurrentlyRoutingAudioViaEarpiece() {
        return isEarpieceDevice(getCurrentRoute());
    }

    public boolean isCurrentlyRoutingAudioViaWiredHeadsetOrBluetooth() {
        int route = getCurrentRoute();
        return route == ROUTE_BT || route == ROUTE_HEADSET || route == ROUTE_HEADSET_BT_CONNECTED;
    }

    /** Another app records too (e.g. a cellular or VoIP call), so ours should stay on hold. */
    public boolean hasTooMuchActiveRecordingsConfigurations() {
        return audioManager.getActiveRecordingConfigurations().size() > 1;
    }

    /** route: a ROUTE_* code as the audio device dialogs give it. */
    public void switchRoute(int route) {
        switch (route) {
            case ROUTE_BT:
                audioManager.setSpeakerphoneOn(false);
                bluetooth.start();
                changed();
                break;
            case ROUTE_SPEAKER:
            case ROUTE_SPEAKER_BT_CONNECTED:
                routeAudioViaSpeaker();
                break;
            default:
                routeAudioViaEarpiece();
        }
    }

    public void routeAudioViaSpeaker() {
        bluetooth.stop();
        audioManager.setSpeakerphoneOn(true);
        changed();
    }

    /** The earpiece, or the wired headset when one is plugged in. */
    public void routeAudioViaEarpiece() {
        bluetooth.stop();
        audioManager.setSpeakerphoneOn(false);
        changed();
    }

    /** Takes audio focus for a call. */
    public void focus() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void focusForRinger() {
        audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** The ringer moved between Bluetooth and the other devices: ringtone mode again. */
    public void setNotificationAudioFocus() {
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        focusForRinger();
    }

    public void unfocus() {
        audioManager.abandonAudioFocus(focusHandler);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
        audioDeviceChangeListener = listener;
    }

    private void changed() {
        int route = getCurrentRoute();
        // Only a new route is reported: the call screen redraws on it and routes again while drawing.
        if (!Integer.valueOf(route).equals(audioDeviceLiveData.getValue())) audioDeviceLiveData.postValue(route);
        if (audioDeviceChangeListener == null) return;
        if (route == ROUTE_BT) audioDeviceChangeListener.onBluetoothDevice();
        else audioDeviceChangeListener.onOtherDevice();
    }
}
