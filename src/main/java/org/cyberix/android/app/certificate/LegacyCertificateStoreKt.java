package org.cyberix.android.app.certificate;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.cyberix.android.app.elph.ApplicationIpPhone;

public final class LegacyCertificateStoreKt {
    /** Loads the certificates bundled in the app assets into a new key store. */
    public static final KeyStore getOldCertificateKeyStore() throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // Every file must exist in the assets. A missing one makes open throw IOException, and no
        // store is returned.
        String[] certFileNames = {"ecss-autoprovision.crt", "keycloack-cert.crt", "elph_chat_certificate_2_1.crt",
                "elph_chat_certificate_2_2.crt", "elph_api_certificate.crt"};
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        int index = 0;
        for (String certFileName : certFileNames) {
            InputStream open = ApplicationIpPhone.getContext().getAssets().open(certFileName);
            BufferedInputStream input = new BufferedInputStream(open);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads certificates until the buffered stream reports no bytes left, so one file may
            // hold several. The alias comes from the file's position: av-cas-0 for the first file
            // through av-cas-4 for the fifth; further certificates in a file add a "-n" suffix.
            int certIndex = 0;
            while (true) {
                if (!(input.available() > 0)) {
                    break;
                }
                Certificate cert = cf.generateCertificate(input);
                String alias = certIndex == 0 ? "av-cas-" + index : "av-cas-" + index + "-" + certIndex;
                keyStore.setCertificateEntry(alias, cert);
                certIndex++;
            }
            input.close();
            open.close();
            index++;
        }
        return keyStore;
    }
}
