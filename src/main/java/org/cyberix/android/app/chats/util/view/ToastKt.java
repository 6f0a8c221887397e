/*
 * Shows short toasts from a Context or Fragment, with either a string resource id or literal text,
 * posting each to the main looper so callers may be on any thread.
 */
package org.cyberix.android.app.chats.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ToastKt {
    /**
     * Posts block to the main looper's queue, so it runs later on the main thread even when called
     * from it.
     */
    private static final void runOnUiThread(Function0 block) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                block.invoke();
            }
        });
    }

    public static final void showToast(@NotNull final Context context, final int resId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                // The toast is built when the posted Runnable runs, not at call time, so it
                // appears after the current main-thread work finishes.
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final void showToast(@NotNull final Context context, @NotNull final String text) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final void showToast(@NotNull final Fragment fragment, final int resId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                // requireContext is read only when the Runnable runs; if the fragment is no longer
                // attached by then, it throws.
                Toast.makeText(fragment.requireContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static final void showToast(@NotNull final Fragment fragment, @NotNull final String text) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public final void run() {
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
