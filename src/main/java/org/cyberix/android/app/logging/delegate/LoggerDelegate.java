/*
 * Declares a logging contract in which every method takes a tag, a message and a Context, and e
 * and wtf also have overloads that take a Throwable. assembleLogFile also takes a user name, a
 * LogFileAssemblingListener and a MutableLiveData<Float> that an implementation can update while
 * it works.
 */
package org.cyberix.android.app.logging.delegate;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import org.cyberix.android.app.logging.listener.LogFileAssemblingListener;

public interface LoggerDelegate {

    void v(String tag, String message, Context context);

    void d(String tag, String message, Context context);

    void e(String tag, String message, Context context);

    void e(String tag, String message, Throwable throwable, Context context);

    void i(String tag, String message, Context context);

    void w(String tag, String message, Context context);

    void wtf(String tag, String message, Throwable throwable, Context context);

    void wtf(String tag, String message, Context context);

    void assembleLogFile(String userName, LogFileAssemblingListener listener, Context context, MutableLiveData<Float> loadingPercentLiveData);

}
