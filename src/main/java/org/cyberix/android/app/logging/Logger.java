/*
 * Routes app log messages through one lazily created Logger to a pluggable delegate that writes
 * either to a database or to a file, and that can assemble the stored log into a file. Each static
 * log method first checks that a context has been set; if not, it prints an error to Android's log
 * and drops the message. It then compares the configured level with the message's level before
 * handing tag, message and context to the current delegate. setWriteToDatabaseDelegate is the call
 * that sets the first context, and setWriteToFileDelegate can only switch delegates after that.
 */
package org.cyberix.android.app.logging;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import okhttp3.logging.HttpLoggingInterceptor;

import org.cyberix.android.app.logging.delegate.LoggerDelegate;
import org.cyberix.android.app.logging.delegate.WriteToDatabaseLoggerDelegate;
import org.cyberix.android.app.logging.delegate.WriteToFileLoggerDelegate;
import org.cyberix.android.app.logging.listener.LogFileAssemblingListener;

public class Logger {
    /**
     * File name handed to the delegate when assembling the log file.
     */
    public static String LOG_FILE_NAME = "elph_log.txt";
    public static Long LOG_FILE_BYTE_SIZE = 10000000L;
    private static final String TAG = "Logger";
    public static HttpLoggingInterceptor.Level interceptorLevel = HttpLoggingInterceptor.Level.BASIC;
    private Context context;
    /**
     * Messages ranked below this level are dropped. The default INFO lets through info, warnings,
     * errors and asserts but drops debug and verbose.
     */
    private LogLevel logLevel = LogLevel.INFO;
    private LoggerDelegate delegate = new WriteToDatabaseLoggerDelegate();

    /**
     * Declaration order matters because the filters compare ordinals. Each configured level passes
     * every message at or after it, and OFF, placed after ASSERT, passes nothing.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        ASSERT,
        OFF
    }

    /**
     * The holder class is loaded, and the single Logger built, only on first access to instance,
     * which the JVM does once and thread-safely.
     */
    public static class SingletonHolder {
        private static final Logger instance = new Logger();

        private SingletonHolder() {
        }
    }

    private Logger() {
    }

    /**
     * Asks the current delegate to build the log file named by LOG_FILE_NAME, passing along the
     * listener, context and LiveData. Nothing happens before a context is set.
     */
    public static void assembleLogFile(LogFileAssemblingListener logFileAssemblingListener, Context context, MutableLiveData mutableLiveData) {
        if (isNotInitialized()) {
            return;
        }
        SingletonHolder.instance.delegate.assembleLogFile(LOG_FILE_NAME, logFileAssemblingListener, context, mutableLiveData);
    }

    public static void d(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        // Passes when the configured level is at or before DEBUG in the enum. With the default
        // INFO, INFO.compareTo(DEBUG) is 1, so debug messages are dropped.
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.DEBUG) <= 0) {
            SingletonHolder.instance.delegate.d(tag, message, SingletonHolder.instance.context);
        }
    }

    public static void e(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.ERROR) <= 0) {
            SingletonHolder.instance.delegate.e(tag, message, SingletonHolder.instance.context);
        }
    }

    public static void i(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.INFO) <= 0) {
            SingletonHolder.instance.delegate.i(tag, message, SingletonHolder.instance.context);
        }
    }

    /**
     * Also writes an error through android.util.Log each time it returns true, so every call
     * dropped before setup leaves a trace.
     */
    private static boolean isNotInitialized() {
        boolean notInitialized = SingletonHolder.instance.context == null;
        if (notInitialized) {
            Log.e(TAG, "The logger context is not initialized");
        }
        return notInitialized;
    }

    /**
     * Takes effect on the next log call, and can be changed before or after a context is set.
     */
    public static void setLogLevel(LogLevel logLevel) {
        synchronized (Logger.class) {
            SingletonHolder.instance.logLevel = logLevel;
        }
    }

    // Only takes effect while the logger has no context yet
    public static void setWriteToDatabaseDelegate(Context context) {
        if (!isNotInitialized()) {
            return;
        }
        synchronized (Logger.class) {
            // Stores the context that all later log calls pass to the delegate, and resets the
            // delegate to a fresh database writer.
            SingletonHolder.instance.context = context;
            SingletonHolder.instance.delegate = new WriteToDatabaseLoggerDelegate();
        }
    }

    // Only takes effect once the logger has a context
    public static void setWriteToFileDelegate(Context context) {
        if (isNotInitialized()) {
            return;
        }
        synchronized (Logger.class) {
            // Replaces the context and swaps in a new file writer, so messages logged afterwards
            // go only to the file delegate.
            SingletonHolder.instance.context = context;
            SingletonHolder.instance.delegate = new WriteToFileLoggerDelegate();
        }
    }

    public static void v(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.VERBOSE) <= 0) {
            SingletonHolder.instance.delegate.v(tag, message, SingletonHolder.instance.context);
        }
    }

    public static void w(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.WARNING) <= 0) {
            SingletonHolder.instance.delegate.w(tag, message, SingletonHolder.instance.context);
        }
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        if (isNotInitialized()) {
            return;
        }
        // Assert messages pass at every configured level except OFF.
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.ASSERT) <= 0) {
            SingletonHolder.instance.delegate.wtf(tag, message, throwable, SingletonHolder.instance.context);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.ERROR) <= 0) {
            SingletonHolder.instance.delegate.e(tag, message, throwable, SingletonHolder.instance.context);
        }
    }

    public static void wtf(String tag, String message) {
        if (isNotInitialized()) {
            return;
        }
        if (SingletonHolder.instance.logLevel.compareTo(LogLevel.ASSERT) <= 0) {
            SingletonHolder.instance.delegate.wtf(tag, message, SingletonHolder.instance.context);
        }
    }
}
