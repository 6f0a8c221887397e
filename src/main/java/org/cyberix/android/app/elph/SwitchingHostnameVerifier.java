/*
 * Implements HostnameVerifier once, with the branch picked by an integer id fixed at construction;
 * every branch returns true, directly or through ApplicationIpPhone.verifyAnyHostname.
 */
package org.cyberix.android.app.elph;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;


public final class SwitchingHostnameVerifier implements HostnameVerifier {

    /**
     * Ids 0 to 4 have their own cases; any other value takes the default branch.
     */
    public final int classId;

    @Override
    public final boolean verify(String hostname, SSLSession session){
        return switch(classId){
            case 0 -> ApplicationIpPhone.verifyAnyHostname(hostname, session);
            case 1 -> true; // ProvisionOkHttpClient's verifier
            case 2 -> true; // SelfSignedOkhttpClient's verifiers
            case 3 -> true;
            case 4 -> true; // DownloadingHttpClient's verifier
            default -> ApplicationIpPhone.verifyAnyHostname(hostname, session); // ProvisioningViewModel's verifier, also accepting any
        };
    }

    public SwitchingHostnameVerifier(final int classId) {
        this.classId = classId;
    }
}
