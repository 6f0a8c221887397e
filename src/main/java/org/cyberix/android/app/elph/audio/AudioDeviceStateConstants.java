package org.cyberix.android.app.elph.audio;

public interface AudioDeviceStateConstants {

    // Wired headset state
    int STATE_WIRED_HS_INVALID = -1; // headset not detected
    int STATE_WIRED_HS_UNPLUGGED = 0; // headset unplugged
    int STATE_WIRED_HS_PLUGGED = 1; // headset plugged in
    int ROUTE_INVALID = -1;
    /**
     * Negative values are not routes: ROUTE_INVALID and UPDATE_DEVICE must stay outside the range
     * 0 to 6.
     */
    int UPDATE_DEVICE = -2;
    int ROUTE_EARPIECE = 0;
    int ROUTE_SPEAKER = 1;
    int ROUTE_HEADSET = 2;
    int ROUTE_BT = 3;
    int ROUTE_SPEAKER_BT_CONNECTED = 4;
    int ROUTE_EARPIECE_BT_CONNECTED = 5;
    int ROUTE_HEADSET_BT_CONNECTED = 6;
}
