/*
 * Single-method callback that receives a filename; assembleLogFile accepts one.
 */
package org.cyberix.android.app.logging.listener;

public interface LogFileAssemblingListener {

    void onFileAssembling(String filename);

}
