package org.cyberix.android.app.elph;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.cyberix.android.app.certificate.ProvisionOkHttpClientKt;
import org.cyberix.android.app.certificate.SelfSignedOkhttpClientKt;
import org.cyberix.android.app.chats.util.downloadService.download.util.DownloadingHttpClientKt;
import org.cyberix.android.app.elph.provisioning.ProvisioningViewModel;

public final class SwitchingHostnameVerifier implements HostnameVerifier {

    public final int classId;

    @Override
    public final boolean verify(String hostname, SSLSession session){
        return switch(classId){
            case 0 -> ApplicationIpPhone.verifyAnyHostname(hostname, session);
            case 1 -> ProvisionOkHttpClientKt.$r8$lambda$5Vh1Toc9SKaa2b6cNtd8_qITTGc(hostname, session);
            case 2 -> SelfSignedOkhttpClientKt.$r8$lambda$a29iM0NK5WebRVYOCT6dUfcQLxk(hostname, session);
            case 3 -> SelfSignedOkhttpClientKt.$r8$lambda$HzCrPUd3ncDftUVpHaJs0DoQbOg(hostname, session);
            case 4 -> DownloadingHttpClientKt.$r8$lambda$ImnlnjgvhrIN__7dR_gN2ss9rzQ(hostname, session);
            default -> ProvisioningViewModel.$r8$lambda$bj7n62pH5yoPinSRldicyoGlnH8(hostname, session);
        };
    }

    public SwitchingHostnameVerifier(final int classId) {
        this.classId = classId;
    }
}
