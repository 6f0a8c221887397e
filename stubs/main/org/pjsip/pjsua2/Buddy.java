// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

/** A presence subscription; StubSipNetwork.presence and accounts' PUBLISH notify it. */
public class Buddy {
    String uri = "";
    volatile boolean subscribed;

    public void create(Account acc, BuddyConfig cfg) {
        if (!acc.valid) throw new IllegalStateException("Invalid account");
        uri = StubSipNetwork.uri(cfg.uri);
        StubSipNetwork.buddies.add(this);
    }

    public void subscribePresence(boolean subscribe) {
        subscribed = subscribe;
        StubSipNetwork.sent.add("SUBSCRIBE " + uri + (subscribe ? "" : " expires=0"));
        if (subscribe) StubSipNetwork.later(() -> {
            if (subscribed) onBuddyState();
        });
    }

    public BuddyInfo getInfo() {
        BuddyInfo i = new BuddyInfo();
        i.uri = uri;
        i.subStateName = subscribed ? "ACTIVE" : "NULL";
        PresenceStatus p = StubSipNetwork.presence.get(uri);
        if (p != null) i.presStatus = p;
        return i;
    }

    public void onBuddyState() {}

    public void delete() {
        subscribed = false;
        StubSipNetwork.buddies.remove(this);
    }
}
