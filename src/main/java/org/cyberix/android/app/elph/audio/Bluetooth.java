/*
 * Routes audio over a Bluetooth link through an AudioManager, using either the headset (SCO) path
 * or the A2DP media path. The mustUseA2dp flag, set by setBluetoothA2dpOn, picks which profile the
 * presence check queries and which AudioManager state isOn reports. start polls for a connected
 * device before turning SCO on, while stop and waitUntilA2dpTurnOff poll until the link goes down.
 * Each polling loop sleeps at most MAX_RETRIES times WAIT_TIME ms, so a call can block its thread
 * for about two seconds.
 */
package org.cyberix.android.app.elph.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;

import org.cyberix.android.app.logging.Logger;

class Bluetooth {

	private final String TAG = "Bluetooth";
	private final AudioManager audioManager;

	/**
	 * False selects the headset/SCO path, true the A2DP path.
	 */
	private boolean mustUseA2dp = false;

	/**
	 * With WAIT_TIME, 10 retries of 200 ms bound each polling loop to roughly 2 s.
	 */
	public static final int MAX_RETRIES = 10;
	public static final int WAIT_TIME = 200;

	public Bluetooth(AudioManager audioManager) {
		this.audioManager = audioManager;
	}

	/**
	 * Check whether the bluetooth device is present and ready to be used.
	 *
	 * @return True if the bluetooth device is present, false otherwise.
	 */
	public boolean isBluetoothCommunicationDevicePresent() {
		boolean near = false;
		int state = 0;
		BluetoothAdapter mBluetoothAdapter;
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				return false;
			}
		} catch (Exception e) {
			return near;
		}

		try {
			if( mustUseA2dp ) {
				state = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
			} else {
				state = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
			}
		} catch (Exception e) {
			// A failed profile query leaves state at 0, which never equals STATE_CONNECTED, so the
			// device is reported absent.
			state = 0;
		}

		if (mBluetoothAdapter.isEnabled()) {
			if (state == BluetoothProfile.STATE_CONNECTED) {
				near = true;
			}
		}
		return near;
	}

	public boolean isMustUseA2dp() {
		return mustUseA2dp;
	}

	public boolean isOn() {
		if (mustUseA2dp) {
			return audioManager.isBluetoothA2dpOn();
		}
		else {
			return audioManager.isBluetoothScoOn();
		}
	}
	
	public void setBluetoothA2dpOn(boolean on) {
		mustUseA2dp = on;
	}

	public void start() {
		int retry = 0;
		// SCO is still switched on below even if no device appeared within the retries.
		while (!isBluetoothCommunicationDevicePresent() && retry < MAX_RETRIES) {
			// still can't find bluetooth device, wait some more
			try {
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {				
				Logger.e(TAG, e.getMessage());
				// do nothing
			}
			retry++;
		}
		if (!mustUseA2dp) {
			audioManager.setBluetoothScoOn(true);
			audioManager.startBluetoothSco();
		}
	}

	public void stop() {
		// stop and release bluetooth
		if (!audioManager.isBluetoothScoOn()) {
			return;
		}
		audioManager.stopBluetoothSco();
		audioManager.setBluetoothScoOn(false);
		int retry = 0;
		// Repeats the stop requests until SCO reports off or the retries run out.
		while (audioManager.isBluetoothScoOn() && retry < MAX_RETRIES) {
			audioManager.stopBluetoothSco();
			audioManager.setBluetoothScoOn(false);
			retry++;
			try {
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {
				Logger.e(TAG, e.getMessage());
				// do nothing
			}
			if (!audioManager.isBluetoothScoOn()) {
				break;
			}
		}
	}

	public void waitUntilA2dpTurnOff() {
		int retry = 0;
		// Keeps waiting while A2DP is on or the selected profile still reports a connected device.
		while( ( audioManager.isBluetoothA2dpOn() || isBluetoothCommunicationDevicePresent() ) && retry < MAX_RETRIES ) {
			retry++;
			try {
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {
				Logger.e(TAG, e.getMessage());
				// do nothing
			}
		}
	}
}
