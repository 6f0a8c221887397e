package org.cyberix.android.app.logging.listener;

public interface LogFileAssemblingListener {

    /**
     * The parameter is a String despite its name.
     */
    void onFileAssembling(String exception);

}
