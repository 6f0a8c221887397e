/*
 * Binds the owning activity to SipService and caches the service once its binder arrives. The
 * listener doubles as the Context used for binding and unbinding, so it must be a Context or the
 * casts throw. Until onServiceConnected has run, and after disconnect or an unexpected loss of the
 * service, getSipService returns null, which is exactly what isAvailable checks.
 */
package org.cyberix.android.app.elph.sip;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Binds its owner (an activity that is also the listener) to SipService. */
public class SipServiceConnection implements ServiceConnection {

    public interface SipServiceConnectionListener {
        default void onSipServiceConnected(SipService service) {}
    }

    private final SipServiceConnectionListener listener;
    private SipService sipService;
    private boolean bound;

    public SipServiceConnection(SipServiceConnectionListener listener) {
        this.listener = listener;
    }

    public void bindSipService() {
        if (!bound) {
            Context context = (Context) listener;
            // A failed bind leaves bound false, so a later call retries and disconnect does not
            // try to unbind.
            bound = context.bindService(new Intent(context, SipService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    public void disconnect() {
        if (bound) ((Context) listener).unbindService(this);
        bound = false;
        sipService = null;
    }

    public boolean isAvailable() {
        return sipService != null;
    }

    public SipService getSipService() {
        return sipService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        sipService = ((SipService.SipBinder) binder).getService();
        listener.onSipServiceConnected(sipService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        sipService = null;
    }
}
