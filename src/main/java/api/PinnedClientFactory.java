/*
 * Supplies OkHttp clients for API calls. The regular client trusts only a PEM certificate chosen
 * by the current API host, and the streaming client keeps the platform's default trust. getClient
 * looks up the PEM string from ApiRequests.getHost(), wraps it as a stream, and builds a
 * KeyStore-backed trust manager from it before adding a LoggingDns resolver. When the host matches
 * no case, or trust setup throws, the builder keeps default trust. Each call builds a new client;
 * nothing is cached between calls.
 */
package api;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.belmelor.okvolley.ClientProvider;

import okhttp3.OkHttpClient;
import okio.Buffer;

public class PinnedClientFactory implements ClientProvider {

    /**
     * Wraps the string's UTF-8 bytes in an in-memory okio Buffer stream. A null input stays null,
     * so buildTrustedClientBuilder can skip that entry instead of parsing it.
     */
    private static InputStream toInputStream(final String string) {
        if (string == null) {
            return null;
        }
        return new Buffer().writeUtf8(string).inputStream();
    }

    /**
     * Builds a client builder that trusts only the given certificates. When none are given,
     * or setting up the trust store fails, the builder is returned unchanged.
     */
    private static OkHttpClient.Builder buildTrustedClientBuilder(final InputStream... certificates) {
        // The builder is created before any checks so that every early return, and the catch path,
        // still hand back a usable client with default trust.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // getClient always passes exactly one element, which may be null. So for an unknown host
        // it is the null-entry skip and the index check below, not this test, that stop pinning.
        if (certificates == null || certificates.length == 0) {
            return builder;
        }

        try {
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty in-memory store; setCertificateEntry fails on
            // a store that was never loaded.
            keyStore.load(null);
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // index counts only non-null streams and doubles as the alias. For example, inputs
            // (null, A, B) are stored as "0" and "1", and index ends at 2.
            int index = 0;
            for (final InputStream certificate : certificates) {
                if (certificate != null) {
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                    try {
                        // The stream is closed only after a successful parse. A close failure is
                        // just printed, because the certificate is already in the store.
                        certificate.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached when every entry was null. For example, getClient on an unrecognized host
            // passes a single null, so no custom trust is installed.
            if (index == 0) {
                return builder;
            }

            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing from this store makes the trust managers accept only chains anchored at
            // the stored certificates, in place of the system CAs.
            trustManagerFactory.init(keyStore);
            final TrustManager[] x509TrustManagers = trustManagerFactory.getTrustManagers();
            // Only the first manager is checked and used. OkHttp's sslSocketFactory needs the
            // X509TrustManager that backs the same context.
            if (x509TrustManagers.length > 0 && x509TrustManagers[0] instanceof X509TrustManager) {
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is presented; null randomness
                // selects the default source.
                sslContext.init(null, x509TrustManagers, null);

                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) x509TrustManagers[0]);
            }
        } catch (final Exception e) {
            // Any failure here, such as unparsable PEM or an unavailable algorithm, is printed and
            // swallowed. The builder is then returned as it stood when the exception was thrown.
            e.printStackTrace();
        }

        return builder;
    }

    @Nullable
    private String getCertificatePem() {
        // A String switch compares with equals, so the host must match a case exactly, including
        // scheme and without a trailing slash.
        switch (ApiRequests.getHost()) {
            case "https://apitest.backend.example":
                return "-----BEGIN CERTIFICATE-----\n"
                        + "MIIFczCCBFugAwIBAgIQArH+BzVe0G2IUJnKf8WQ5DANBgkqhkiG9w0BAQsFADCB\n"
                        + "lDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\n"
                        + "HQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\n"
                        + "VmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\n"
                        + "IC0gRzEwHhcNMTcwMTEyMDAwMDAwWhcNMTgwMTEyMjM1OTU5WjAXMRUwEwYDVQQD\n"
                        + "DAx0ZXN0Lmtmdy5uZXQwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCQ\n"
                        + "ZOCnccBEAgKtWbg0qqeEqgp0GCRoPje9z5TAKU03mIj344mBoROZQ45Hp4U8Hrmk\n"
                        + "GS9uPz/PA1c+xx3XJ+vIEKVQ6UW65FVI0sOxQG1lxJPnCjaW0HceK6VmcMVr9wFn\n"
                        + "V/ZQG7rxrFMXpszp1UjuyGRqGGjUQN1QnL3fiyMV3SrxT7DCbCNjd/8LXV/PATFt\n"
                        + "5mOPrwzlMPnriIQyMj7eROsvv/1pc1/CQS3vhqKrMdiXp3TvjsqxjxyZXD4gWukG\n"
                        + "+t0k4arwMPR8Rx45cq8jypuiG7MGmvx2lbDLfAUOAsSgbBaD/I/SxA3ios6pq3sR\n"
                        + "JuOc8Ts8SrdcELeAJsJHAgMBAAGjggI7MIICNzAXBgNVHREEEDAOggx0ZXN0Lmtm\n"
                        + "dy5uZXQwCQYDVR0TBAIwADBhBgNVHSAEWjBYMFYGBmeBDAECATBMMCMGCCsGAQUF\n"
                        + "BwIBFhdodHRwczovL2Quc3ltY2IuY29tL2NwczAlBggrBgEFBQcCAjAZDBdodHRw\n"
                        + "czovL2Quc3ltY2IuY29tL3JwYTAfBgNVHSMEGDAWgBRcYZ6wdkGpaqpDC+HHbjAp\n"
                        + "brHNNjAOBgNVHQ8BAf8EBAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUF\n"
                        + "BwMCMFcGCCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL2hjLnN5bWNk\n"
                        + "LmNvbTAmBggrBgEFBQcwAoYaaHR0cDovL2hjLnN5bWNiLmNvbS9oYy5jcnQwggED\n"
                        + "BgorBgEEAdZ5AgQCBIH0BIHxAO8AdQDd6x0reg1PpiCLga2BaHB+Lo6dAdVciI09\n"
                        + "EcTNtuy+zAAAAVmRYQCTAAAEAwBGMEQCIH86f+WyiCBUXQQdens1CcgKHk7tD/dS\n"
                        + "5bp2d9pC6mvZAiArhkGq3IOov/YgxBzV1a/Zg4NF6pPcmTgjTduQUPVuEwB2AKS5\n"
                        + "CZC0GFgUh7sTosxncAo8NZgE+RvfuON3zQ7IDdwQAAABWZFhAMoAAAQDAEcwRQIg\n"
                        + "KnPsFDwktNemuoMbr7+PO1k7tP9iba24I//lPqA/CDUCIQC8xqb71EOAXseOdYUz\n"
                        + "54jpoGgNxF37Ow7/+jXK/TcgBjANBgkqhkiG9w0BAQsFAAOCAQEAae6JklYLZxdf\n"
                        + "gbMWq9Ojlty324F8RpFu0nCwLwAWt0o+ZkKyeGBahU1w8FmVgM+v6u8p7Ib5K+tv\n"
                        + "SOLpN2F97TMLSoj+3eQXK0IEs8EZw4y6D2e516OKm+me5ZoAVigpzF4/qtR7lNRV\n"
                        + "jwDmiz6w7PRbrT4onZL63GmI1WpKdk/TqhqbUhrXsZVXzJan2HmQj8tXJFxYv3Hb\n"
                        + "WJ7qU7XFgUzezWsjpR2uHCV4OR1rgaIelfYlNO2/qkziN50YZcoqYZhwy77TgtbZ\n"
                        + "YYS+75f0dFTbrFh/RFBvDBUiarw4w+DmrL5gV2ttpaXPhiuR/EW2at0yGoqlPSZj\n"
                        + "mQqYxlnCsg==\n"
                        + "-----END CERTIFICATE-----";
            case "https://api.backend.example":
                return "-----BEGIN CERTIFICATE-----\n"
                        + "MIIFczCCBFugAwIBAgIQZSfysGyAHAXyJMkqQdGkDzANBgkqhkiG9w0BAQsFADCB\n"
                        + "lDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\n"
                        + "HQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\n"
                        + "VmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\n"
                        + "IC0gRzEwHhcNMTcwMTA5MDAwMDAwWhcNMTgwMTA5MjM1OTU5WjAWMRQwEgYDVQQD\n"
                        + "DAthcGkua2Z3Lm5ldDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJsP\n"
                        + "LBGm+7Omz6Euwm/cCW6hcsW+/lQRLhCTjoRf0waMGxZtBECFCjxrZmPKbvECyeRl\n"
                        + "97zy5DRgrf2ZuxMz31rx/4Nz6DV4qkpESZPwD3ty2o057ynYWMoeDBTlYhPqhghx\n"
                        + "NBf6kfCm+wnMi0heU2mQsL7V5XhCjnTF6Iu3Z2XylIf26qa3C33BJ6zeZ0BXA+c8\n"
                        + "6SyVyspwvSkH7pI08KkbEsCdY1bZBn/VcB0B0cpq4m9XmDzEoLENk0CFkOWS7eKB\n"
                        + "bq296fZKuetRkL6i4UlURBg2lADkO7PcXDVucJ2Uvv62/i44Jt2VrkebZgckdNIl\n"
                        + "WeEvbYmmc5ze90FvpT8CAwEAAaOCAjwwggI4MBYGA1UdEQQPMA2CC2FwaS5rZncu\n"
                        + "bmV0MAkGA1UdEwQCMAAwYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcC\n"
                        + "ARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGQwXaHR0cHM6\n"
                        + "Ly9kLnN5bWNiLmNvbS9ycGEwHwYDVR0jBBgwFoAUXGGesHZBqWqqQwvhx24wKW6x\n"
                        + "zTYwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcD\n"
                        + "AjBXBggrBgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGGE2h0dHA6Ly9oYy5zeW1jZC5j\n"
                        + "b20wJgYIKwYBBQUHMAKGGmh0dHA6Ly9oYy5zeW1jYi5jb20vaGMuY3J0MIIBBQYK\n"
                        + "KwYBBAHWeQIEAgSB9gSB8wDxAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHE\n"
                        + "zbbsvswAAAFZgqzPngAABAMARzBFAiAiUkT/HYzrp/py4WPHK2GCejcRn+Hltszv\n"
                        + "opmvmdkuPQIhAOz/7TcApF/TP26Xc1HPZ29cPWC/JjV8SoqgIvbtg35bAHcA7ku9\n"
                        + "t3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFZgqzP4AAABAMASDBGAiEA\n"
                        + "mSmp4l0EDvqcuioCMARbyThjaUtjccuX1NNIONeNGekCIQDZ/JJn4HM0hhWDofje\n"
                        + "fUbLmY4oI0bxNSaOnwje12R8mDANBgkqhkiG9w0BAQsFAAOCAQEAnT9ZPpPcksWP\n"
                        + "EUC1OSseZhp2XUaME/0GEL3rRnjQNL6MPHjvOZKzKxzsKRqCxRcXBFCi/apx5Uwu\n"
                        + "XKY+JSZ8K484DRSw18/jgCz7Y48sheiW4BN2fDFD5tshhANyRP81aLrBz2FB6ey3\n"
                        + "s6B9AsU/CYAXitF9ib0tYQVi/ntUr863JkAkL94qac1o3/uHKNUz4SxFyGKMWi+e\n"
                        + "ktxMZ6AhmTdMTFtx14rFuOJUM9Dh83sRAg0sWNeUGRhDWQrytjRoyGn1OGBuUa4t\n"
                        + "dh/ueIxPcVCBPjNN8ToMZJ+N9HX1XyU9niUeKj9y7GEwuY/CMPByqY6H024SyKQh\n"
                        + "TOrGSbUY+w==\n"
                        + "-----END CERTIFICATE-----";
            // Any other host yields null, which leads to a client with default trust.
            default:
                return null;
        }
    }

    @Override
    public OkHttpClient getClient() {
        // A new builder, trust store and DNS resolver are created on every call.
        return buildTrustedClientBuilder(toInputStream(getCertificatePem()))
                .dns(new LoggingDns())
                .build();
    }

    @Override
    public OkHttpClient getStreamingClient() {
        // No certificate is pinned here; only the DNS resolver is shared in kind with getClient.
        return new OkHttpClient.Builder()
                .dns(new LoggingDns())
                .build();
    }

}
