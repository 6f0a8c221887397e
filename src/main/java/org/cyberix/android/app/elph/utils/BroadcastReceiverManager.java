/*
 * Registers broadcast receivers either with the app-local LocalBroadcastManager or with the
 * Context system-wide, and records each receiver in the matching set so that unregisterReceiver
 * can undo whichever registration was made. Both register methods build their IntentFilter through
 * filter.
 */
package org.cyberix.android.app.elph.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

/** Registers receivers in-app (LocalBroadcastManager) or system-wide and remembers which, so one unregister call fits both. */
public class BroadcastReceiverManager {
    private final Context context;
    /**
     * These are receivers registered through LocalBroadcastManager. It is a HashSet, so
     * registering the same receiver twice leaves one entry.
     */
    private final Set<BroadcastReceiver> local = new HashSet<>();
    private final Set<BroadcastReceiver> global = new HashSet<>();

    private BroadcastReceiverManager(Context context) {
        this.context = context;
    }

    public static BroadcastReceiverManager fromContext(Context context) {
        return new BroadcastReceiverManager(context);
    }

    public void registerReceiverViaLocalBroadcastManager(BroadcastReceiver receiver, String... actions) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter(actions));
        local.add(receiver);
    }

    /** flags: ContextCompat.RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4); actions: strings or string arrays. */
    public void registerReceiverViaGlobalBroadcastManager(BroadcastReceiver receiver, int flags, Object... actions) {
        ContextCompat.registerReceiver(context, receiver, filter(actions), flags);
        global.add(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // remove returns false for a receiver never registered here, so such a receiver is not
        // passed on to either unregister call.
        if (local.remove(receiver)) LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        if (global.remove(receiver)) context.unregisterReceiver(receiver);
    }

    private static IntentFilter filter(Object[] actions) {
        IntentFilter filter = new IntentFilter();
        for (Object a : actions) {
            // A String[] element adds each of its actions, and any other element is cast to
            // String. For example, ("a", new String[]{"b", "c"}) gives a filter with a, b and c.
            if (a instanceof String[]) for (String s : (String[]) a) filter.addAction(s);
            else filter.addAction((String) a);
        }
        return filter;
    }
}
