/*
 * One mutable holder plays several roles, chosen by the final classId set in each constructor, and
 * every method casts type and content according to that id. For id 0, type holds a Token$Type and
 * content a StringBuilder, which toString joins. For the lock roles, the context constructor
 * stores a system service in type, and content is read as the lock. setEnabled releases that lock,
 * and setStayAwake acquires or releases it, gated by the public isReady flag.
 */
package org.apache.commons.csv;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Shared holder whose behaviour depends on classId: 0 is a CSV token, 2 holds a
 * wake lock and the other ids hold a Wi-Fi lock.
 */
public final class Token
{
    public final int classId;
    public Object type;
    public Object content;
    public boolean isReady;
    public boolean isQuoted;

    /**
     * Ignores its argument and always takes id 1, which goes to the default Wi-Fi lock branches
     * and the plain Object toString.
     */
    public Token(int unused)
    {
        this.classId = 1;
    }

    public final void setEnabled()
    {
        switch (this.classId)
        {
            case 2:
            {
                // Clearing isReady first means any later setStayAwake(true) releases instead of
                // acquiring, until isReady is set true again.
                this.isReady = false;
                PowerManager.WakeLock lockWifi = (PowerManager.WakeLock) this.content;
                // With no lock stored in content, the call only clears the flag.
                if (lockWifi != null)
                {
                    lockWifi.release();
                }
            }
            break;
            default:
            {
                this.isReady = false;
                WifiManager.WifiLock wakeLock = (WifiManager.WifiLock) this.content;
                if (wakeLock != null)
                {
                    wakeLock.release();
                }
            }
            break;
        }
    }

    public final void setStayAwake(boolean stayAwake)
    {
        switch (this.classId)
        {
            case 2:
            {
                // isQuoted records the last requested stay-awake value even when no lock is
                // present.
                this.isQuoted = stayAwake;
                PowerManager.WakeLock lockWifi = (PowerManager.WakeLock) this.content;
                if (lockWifi != null)
                {
                    // Acquires only when both flags are true; for example, isReady false with
                    // stayAwake true still releases.
                    if (this.isReady && stayAwake)
                    {
                        lockWifi.acquire();
                    }
                    else
                    {
                        lockWifi.release();
                    }
                }
            }
            break;
            default:
            {
                this.isQuoted = stayAwake;
                WifiManager.WifiLock wakeLock = (WifiManager.WifiLock) this.content;
                if (wakeLock != null)
                {
                    if (this.isReady && stayAwake)
                    {
                        wakeLock.acquire();
                    }
                    else
                    {
                        wakeLock.release();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final String toString()
    {
        switch (this.classId)
        {
            case 0:
                // Example: type INVALID with content "ab" gives "INVALID [ab]".
                return ((Token$Type) this.type).name() + " [" + ((StringBuilder) this.content).toString() + "]";
        }

        return super.toString();
    }

    public Token()
    {
        this.classId = 0;
        this.type = Token$Type.INVALID;
        // Starts as an empty builder with initial capacity 50 that grows as text is appended.
        this.content = new StringBuilder(50);
    }

    public Token(Context context, int classId)
    {
        this.classId = classId;
        // Id 3 uses the Wi-Fi service, every other id the power service
        if (classId != 3)
        {
            // The lookup goes through the application context instead of the given context;
            // "power" and "wifi" are the platform's service names.
            this.type = (PowerManager) context.getApplicationContext().getSystemService("power");
            return;
        }

        this.type = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
