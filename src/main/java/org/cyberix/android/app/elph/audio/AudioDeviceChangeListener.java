/*
 * Callback contract with separate notifications for Bluetooth and non-Bluetooth audio devices.
 */
package org.cyberix.android.app.elph.audio;

public interface AudioDeviceChangeListener {

  void onBluetoothDevice();

  void onOtherDevice();
}
