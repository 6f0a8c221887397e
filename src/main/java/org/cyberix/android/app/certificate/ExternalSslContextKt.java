/*
 * Builds a TLS context whose trust store merges the device's system CA certificates into the store
 * of certificates loaded from app assets by LegacyCertificateStoreKt. It returns the context
 * together with the trust managers it was initialised with.
 */
package org.cyberix.android.app.certificate;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import kotlin.Pair;

public final class ExternalSslContextKt {
    /** Builds a TLS context trusting the system CAs plus the bundled legacy certificates. */
    public static final Pair<SSLContext, TrustManager[]> createCertificatePairForExternalNetwork()
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
        // AndroidCAStore must be loaded, with no stream, before its aliases can be read.
        androidCAStore.load(null);
        KeyStore oldCertificateKeyStore = LegacyCertificateStoreKt.getOldCertificateKeyStore();
        Enumeration<String> aliases = androidCAStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            // Each system CA entry keeps its own alias, so an alias equal to one of the av-cas
            // names would replace that bundled certificate.
            oldCertificateKeyStore.setCertificateEntry(alias, androidCAStore.getCertificate(alias));
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers of the default algorithm accept chains that end in any certificate of the
        // merged store.
        trustManagerFactory.init(oldCertificateKeyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        sslContext.init(null, trustManagers, new SecureRandom());
        // The returned array is the same one passed to init, so callers get the trust managers
        // that back this context.
        return new Pair<>(sslContext, trustManagers);
    }
}
