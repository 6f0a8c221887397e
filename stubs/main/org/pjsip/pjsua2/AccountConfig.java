// Stand-in for the native pjsua2 SIP stack (not served); not the real thing.
package org.pjsip.pjsua2;

public class AccountConfig {
    String idUri = "";
    final AccountRegConfig regConfig = new AccountRegConfig();
    final AccountSipConfig sipConfig = new AccountSipConfig();
    final AccountCallConfig callConfig = new AccountCallConfig();
    final AccountPresConfig presConfig = new AccountPresConfig();
    final AccountMwiConfig mwiConfig = new AccountMwiConfig();
    final AccountNatConfig natConfig = new AccountNatConfig();
    final AccountMediaConfig mediaConfig = new AccountMediaConfig();
    final AccountVideoConfig videoConfig = new AccountVideoConfig();
    final AccountIpChangeConfig ipChangeConfig = new AccountIpChangeConfig();

    /**
     * pjsua2 also offers getIdUri; this stub has only the setter.
     */
    public void setIdUri(String v) { idUri = v; }
    public AccountRegConfig getRegConfig() { return regConfig; }
    public AccountSipConfig getSipConfig() { return sipConfig; }
    public AccountCallConfig getCallConfig() { return callConfig; }
    public AccountPresConfig getPresConfig() { return presConfig; }
    public AccountMwiConfig getMwiConfig() { return mwiConfig; }
    public AccountNatConfig getNatConfig() { return natConfig; }
    public AccountMediaConfig getMediaConfig() { return mediaConfig; }
    public AccountVideoConfig getVideoConfig() { return videoConfig; }
    public AccountIpChangeConfig getIpChangeConfig() { return ipChangeConfig; }
}
