/*
 * Runs each submitted Callable on one background thread that every TaskRunner instance shares,
 * because the executor is static, so tasks from any instance run one at a time in submission
 * order. The result is posted to the main thread through the instance's Handler. A task that
 * throws is logged and its callback gets null, so a null result may mean failure.
 */
package org.cyberix.android.app.utils.queue.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.cyberix.android.app.logging.Logger;

/**
 * Runs tasks one after another on a background thread and hands each result to its callback on
 * the main thread.
 */
public class TaskRunner {

    private static final String TAG = "TaskRunner";

    private static final Executor QUEUE = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public <R> void executeQueue(Callable<R> callable, Callback<R> callback) {
        QUEUE.execute(() -> {
            try {
                final R result = callable.call();
                handler.post(() -> callback.onComplete(result));
            } catch (Exception exception) {
                Logger.e(TAG, "Task failed: " + exception);
                handler.post(() -> callback.onComplete(null));
            }
        });
    }
}
