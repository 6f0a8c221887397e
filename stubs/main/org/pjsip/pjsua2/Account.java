// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

/** A SIP account; its REGISTER is answered by StubSipNetwork's registrar (regCode). */
public class Account {
    AccountConfig cfg;
    volatile boolean valid, active;
    int regStatus;
    String regStatusText = "";

    public void create(AccountConfig cfg) {
        this.cfg = cfg;
        if (!valid) StubSipNetwork.accounts.add(this);
        valid = true;
        // Registers whenever a registrar is set; pjsua2 also checks a register-on-add flag, absent
        // here.
        if (!cfg.regConfig.registrarUri.isEmpty()) register(true);
    }

    public void modify(AccountConfig cfg) {
        checkValid();
        this.cfg = cfg;
        if (!cfg.regConfig.registrarUri.isEmpty()) register(true);
    }

    public AccountInfo getInfo() {
        AccountInfo i = new AccountInfo();
        i.regIsActive = active;
        i.regStatus = regStatus;
        i.regStatusText = regStatusText;
        return i;
    }

    public boolean isValid() {
        return valid;
    }

    public void setRegistration(boolean renew) {
        checkValid();
        register(renew);
    }

    public void setOnlineStatus(PresenceStatus status) {
        checkValid();
        String uri = StubSipNetwork.uri(cfg.idUri);
        // Always records a PUBLISH, whatever presConfig says; pjsua2 publishes only when
        // publishing is enabled.
        StubSipNetwork.sent.add("PUBLISH " + uri + " status=" + status.status + " activity=" + status.activity);
        StubSipNetwork.later(() -> StubSipNetwork.publish(uri, status));
    }

    /** Removes the account; as in pjsua, it unregisters without reporting back. */
    public void shutdown() {
        if (!valid) return;
        valid = false;
        StubSipNetwork.accounts.removeIf(a -> a == this);
        if (active) StubSipNetwork.sent.add("REGISTER " + cfg.regConfig.registrarUri + " " + cfg.idUri + " expires=0");
        active = false;
    }

    public void delete() {
        shutdown();
    }

    public void onIncomingCall(OnIncomingCallParam prm) {}

    public void onIncomingSubscribe(OnIncomingSubscribeParam prm) {}

    public void onInstantMessage(OnInstantMessageParam prm) {}

    public void onRegStarted(OnRegStartedParam prm) {}

    public void onRegState(OnRegStateParam prm) {}

    private void checkValid() {
        if (!valid) throw new IllegalStateException("Invalid account");
    }

    private void register(boolean renew) {
        long expires = renew ? cfg.regConfig.timeoutSec : 0;
        OnRegStartedParam started = new OnRegStartedParam();
        started.renew = renew;
        onRegStarted(started);
        StubSipNetwork.sent.add("REGISTER " + cfg.regConfig.registrarUri + " " + cfg.idUri + " expires=" + expires);
        StubSipNetwork.later(() -> {
            if (!valid) return;
            int code = renew ? StubSipNetwork.regCode : 200;
            active = renew && code / 100 == 2;
            regStatus = code;
            regStatusText = StubSipNetwork.text(code);
            OnRegStateParam p = new OnRegStateParam();
            p.code = code;
            p.reason = regStatusText;
            p.expiration = active ? expires : 0;
            // A bare status line with two headers, without the Via, From, To, Call-ID and CSeq
            // every real SIP response carries.
            p.rdata.wholeMsg = "SIP/2.0 " + code + " " + regStatusText + "\r\nUser-Agent: pjsua2 stand-in registrar\r\n"
                    + (active ? "Contact: <" + StubSipNetwork.uri(cfg.idUri) + ">;expires=" + expires + "\r\n" : "") + "\r\n";
            onRegState(p);
        });
    }
}
