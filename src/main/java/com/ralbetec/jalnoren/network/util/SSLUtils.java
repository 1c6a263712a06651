/*
 * Builds an SSLContext from a trust manager and optional key managers, and returns its socket
 * factory together with that trust manager, the pair OkHttpClient.Builder.sslSocketFactory takes.
 * Given certificates replace the system roots instead of adding to them; without any, the
 * platform's default trust applies. Any setup failure is rethrown unchecked.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factories for OkHttp: the system trust store, or the given certificates, optionally with
 * a client key store (BKS) and its password.
 */
public class SSLUtils {

    /**
     * A plain result pair; getSslSocketFactory sets both fields together.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactory(null, null, new InputStream[0]);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactory(null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certificates == null || certificates.length == 0) {
                // A null KeyStore selects the platform's default trust anchors.
                tmf.init((KeyStore) null);
            } else {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store, so only the given certificates end up
                // trusted.
                trusted.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = factory.generateCertificate(certificate);
                    // Aliases are "0", "1", and so on in argument order; each stream is closed
                    // once read, so callers must not reuse it.
                    trusted.setCertificateEntry(Integer.toString(index++), cert);
                    certificate.close();
                }
                tmf.init(trusted);
            }
            KeyManager[] keyManagers = null;
            // Client authentication is set up only when both the file and the password are given;
            // otherwise there are no key managers and no client certificate is offered.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            X509TrustManager trustManager = null;
            // If several X509 managers are listed, the last one is kept.
            for (TrustManager manager : tmf.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the provider choose its default source.
            context.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sslSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("SSL setup failed", e);
        }
    }
}
