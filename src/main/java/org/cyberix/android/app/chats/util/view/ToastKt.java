package org.cyberix.android.app.chats.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Every showToast posts to the main looper, so it can be called from any thread. Even on the main
 * thread, the toast appears only after the current message finishes.
 */
public final class ToastKt {
    private static final void runOnUiThread(Function0 block) {
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            public final void run() {
                block.invoke();
            }
        }));
    }

    public static final void showToast(@NotNull final Context $this$showToast, final int resId) {
        Intrinsics.checkNotNullParameter($this$showToast, "<this>");
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            public final void run() {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(((Context)$this$showToast), resId, 0).show();
            }
        }));
    }

    public static final void showToast(@NotNull final Context $this$showToast, @NotNull final String text) {
        Intrinsics.checkNotNullParameter($this$showToast, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            public final void run() {
                Toast.makeText(((Context)$this$showToast), text, 0).show();
            }
        }));
    }

    public static final void showToast(@NotNull final Fragment $this$showToast, final int resId) {
        Intrinsics.checkNotNullParameter($this$showToast, "<this>");
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            public final void run() {
                // requireContext is evaluated when the post runs, not at call time, so the
                // fragment must still be attached by then.
                Toast.makeText($this$showToast.requireContext(), resId, 0).show();
            }
        }));
    }

    public static final void showToast(@NotNull final Fragment $this$showToast, @NotNull final String text) {
        Intrinsics.checkNotNullParameter($this$showToast, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        (new Handler(Looper.getMainLooper())).post((Runnable)(new Runnable() {
            public final void run() {
                Toast.makeText($this$showToast.requireContext(), text, 0).show();
            }
        }));
    }
}
