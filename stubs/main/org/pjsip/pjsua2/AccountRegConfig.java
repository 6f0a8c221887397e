// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    String registrarUri = "";
    /**
     * Fields other than timeoutSec start at zero here; pjsua2 gives most of them nonzero defaults.
     */
    long timeoutSec = 300, randomRetryIntervalSec, unregWaitMsec, firstRetryIntervalSec, retryIntervalSec, delayBeforeRefreshSec;

    public void setRegistrarUri(String v) { registrarUri = v; }
    public void setTimeoutSec(long v) { timeoutSec = v; }
    public void setRandomRetryIntervalSec(long v) { randomRetryIntervalSec = v; }
    public void setUnregWaitMsec(long v) { unregWaitMsec = v; }
    public void setFirstRetryIntervalSec(long v) { firstRetryIntervalSec = v; }
    public void setRetryIntervalSec(long v) { retryIntervalSec = v; }
    public void setDelayBeforeRefreshSec(long v) { delayBeforeRefreshSec = v; }
}
