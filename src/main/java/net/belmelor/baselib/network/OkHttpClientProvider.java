package net.belmelor.baselib.network;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.belmelor.okvolley.OkClientProvider;

import okhttp3.OkHttpClient;

import okio.Buffer;

public class OkHttpClientProvider implements OkClientProvider {
	
	@Override
	public OkHttpClient httpClient() {
		return new OkHttpClient.Builder()
				.dns(new KDns())
				.build();
	}
	
	@Override
	public OkHttpClient httpsClient() {
		// The stream is built from the current host's certificate on every call; for a host with
		// no entry it is null.
		OkHttpClient.Builder builder = createHttpsBuilder(createCertificateStreamByKey(getHttpsKey()));
		return builder
				.dns(new KDns())
				.build();
	}
	
	// Returns the PEM certificate trusted for the current host, or null for unknown hosts.
	@Nullable
	private String getHttpsKey() {
		String key = null;
		// The host URL must match a case exactly, or the key stays null. It must not be null,
		// because a switch on a null String throws NullPointerException.
		switch (NetHelper.getHostUrl()) {
			case "https://api.app.example":
				key = "-----BEGIN CERTIFICATE-----\nMIIFczCCBFugAwIBAgIQZSfysGyAHAXyJMkqQdGkDzANBgkqhkiG9w0BAQsFADCB\nlDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\nHQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\nVmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\nIC0gRzEwHhcNMTcwMTA5MDAwMDAwWhcNMTgwMTA5MjM1OTU5WjAWMRQwEgYDVQQD\nDAthcGkua2Z3Lm5ldDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJsP\nLBGm+7Omz6Euwm/cCW6hcsW+/lQRLhCTjoRf0waMGxZtBECFCjxrZmPKbvECyeRl\n97zy5DRgrf2ZuxMz31rx/4Nz6DV4qkpESZPwD3ty2o057ynYWMoeDBTlYhPqhghx\nNBf6kfCm+wnMi0heU2mQsL7V5XhCjnTF6Iu3Z2XylIf26qa3C33BJ6zeZ0BXA+c8\n6SyVyspwvSkH7pI08KkbEsCdY1bZBn/VcB0B0cpq4m9XmDzEoLENk0CFkOWS7eKB\nbq296fZKuetRkL6i4UlURBg2lADkO7PcXDVucJ2Uvv62/i44Jt2VrkebZgckdNIl\nWeEvbYmmc5ze90FvpT8CAwEAAaOCAjwwggI4MBYGA1UdEQQPMA2CC2FwaS5rZncu\nbmV0MAkGA1UdEwQCMAAwYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcC\nARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGQwXaHR0cHM6\nLy9kLnN5bWNiLmNvbS9ycGEwHwYDVR0jBBgwFoAUXGGesHZBqWqqQwvhx24wKW6x\nzTYwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcD\nAjBXBggrBgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGGE2h0dHA6Ly9oYy5zeW1jZC5j\nb20wJgYIKwYBBQUHMAKGGmh0dHA6Ly9oYy5zeW1jYi5jb20vaGMuY3J0MIIBBQYK\nKwYBBAHWeQIEAgSB9gSB8wDxAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHE\nzbbsvswAAAFZgqzPngAABAMARzBFAiAiUkT/HYzrp/py4WPHK2GCejcRn+Hltszv\nopmvmdkuPQIhAOz/7TcApF/TP26Xc1HPZ29cPWC/JjV8SoqgIvbtg35bAHcA7ku9\nt3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFZgqzP4AAABAMASDBGAiEA\nmSmp4l0EDvqcuioCMARbyThjaUtjccuX1NNIONeNGekCIQDZ/JJn4HM0hhWDofje\nfUbLmY4oI0bxNSaOnwje12R8mDANBgkqhkiG9w0BAQsFAAOCAQEAnT9ZPpPcksWP\nEUC1OSseZhp2XUaME/0GEL3rRnjQNL6MPHjvOZKzKxzsKRqCxRcXBFCi/apx5Uwu\nXKY+JSZ8K484DRSw18/jgCz7Y48sheiW4BN2fDFD5tshhANyRP81aLrBz2FB6ey3\ns6B9AsU/CYAXitF9ib0tYQVi/ntUr863JkAkL94qac1o3/uHKNUz4SxFyGKMWi+e\nktxMZ6AhmTdMTFtx14rFuOJUM9Dh83sRAg0sWNeUGRhDWQrytjRoyGn1OGBuUa4t\ndh/ueIxPcVCBPjNN8ToMZJ+N9HX1XyU9niUeKj9y7GEwuY/CMPByqY6H024SyKQh\nTOrGSbUY+w==\n-----END CERTIFICATE-----";
				break;
			case "https://apitest.app.example":
				key = "-----BEGIN CERTIFICATE-----\nMIIFczCCBFugAwIBAgIQArH+BzVe0G2IUJnKf8WQ5DANBgkqhkiG9w0BAQsFADCB\nlDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\nHQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\nVmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\nIC0gRzEwHhcNMTcwMTEyMDAwMDAwWhcNMTgwMTEyMjM1OTU5WjAXMRUwEwYDVQQD\nDAx0ZXN0Lmtmdy5uZXQwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCQ\nZOCnccBEAgKtWbg0qqeEqgp0GCRoPje9z5TAKU03mIj344mBoROZQ45Hp4U8Hrmk\nGS9uPz/PA1c+xx3XJ+vIEKVQ6UW65FVI0sOxQG1lxJPnCjaW0HceK6VmcMVr9wFn\nV/ZQG7rxrFMXpszp1UjuyGRqGGjUQN1QnL3fiyMV3SrxT7DCbCNjd/8LXV/PATFt\n5mOPrwzlMPnriIQyMj7eROsvv/1pc1/CQS3vhqKrMdiXp3TvjsqxjxyZXD4gWukG\n+t0k4arwMPR8Rx45cq8jypuiG7MGmvx2lbDLfAUOAsSgbBaD/I/SxA3ios6pq3sR\nJuOc8Ts8SrdcELeAJsJHAgMBAAGjggI7MIICNzAXBgNVHREEEDAOggx0ZXN0Lmtm\ndy5uZXQwCQYDVR0TBAIwADBhBgNVHSAEWjBYMFYGBmeBDAECATBMMCMGCCsGAQUF\nBwIBFhdodHRwczovL2Quc3ltY2IuY29tL2NwczAlBggrBgEFBQcCAjAZDBdodHRw\nczovL2Quc3ltY2IuY29tL3JwYTAfBgNVHSMEGDAWgBRcYZ6wdkGpaqpDC+HHbjAp\nbrHNNjAOBgNVHQ8BAf8EBAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUF\nBwMCMFcGCCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL2hjLnN5bWNk\nLmNvbTAmBggrBgEFBQcwAoYaaHR0cDovL2hjLnN5bWNiLmNvbS9oYy5jcnQwggED\nBgorBgEEAdZ5AgQCBIH0BIHxAO8AdQDd6x0reg1PpiCLga2BaHB+Lo6dAdVciI09\nEcTNtuy+zAAAAVmRYQCTAAAEAwBGMEQCIH86f+WyiCBUXQQdens1CcgKHk7tD/dS\n5bp2d9pC6mvZAiArhkGq3IOov/YgxBzV1a/Zg4NF6pPcmTgjTduQUPVuEwB2AKS5\nCZC0GFgUh7sTosxncAo8NZgE+RvfuON3zQ7IDdwQAAABWZFhAMoAAAQDAEcwRQIg\nKnPsFDwktNemuoMbr7+PO1k7tP9iba24I//lPqA/CDUCIQC8xqb71EOAXseOdYUz\n54jpoGgNxF37Ow7/+jXK/TcgBjANBgkqhkiG9w0BAQsFAAOCAQEAae6JklYLZxdf\ngbMWq9Ojlty324F8RpFu0nCwLwAWt0o+ZkKyeGBahU1w8FmVgM+v6u8p7Ib5K+tv\nSOLpN2F97TMLSoj+3eQXK0IEs8EZw4y6D2e516OKm+me5ZoAVigpzF4/qtR7lNRV\njwDmiz6w7PRbrT4onZL63GmI1WpKdk/TqhqbUhrXsZVXzJan2HmQj8tXJFxYv3Hb\nWJ7qU7XFgUzezWsjpR2uHCV4OR1rgaIelfYlNO2/qkziN50YZcoqYZhwy77TgtbZ\nYYS+75f0dFTbrFh/RFBvDBUiarw4w+DmrL5gV2ttpaXPhiuR/EW2at0yGoqlPSZj\nmQqYxlnCsg==\n-----END CERTIFICATE-----";
				break;
			default:
				break;
		}
		return key;
	}
	
	private static InputStream createCertificateStreamByKey(String key) {
		// Okio's Buffer turns the PEM text into a stream that CertificateFactory can parse.
		return key == null ? null : new Buffer().writeUtf8(key).inputStream();
	}
	
	// Builds a client that trusts only the given certificates; falls back to a plain builder on any failure.
	private static OkHttpClient.Builder createHttpsBuilder(InputStream... certificates) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// A single null stream arrives as a one-element array, so this check does not catch it;
		// the loop below skips null entries.
		if (certificates == null || certificates.length == 0)
			return builder;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// The store must be loaded, here empty, before entries can be added, or
			// setCertificateEntry throws KeyStoreException.
			keyStore.load(null);
			int index = 0;
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			for (InputStream certificate : certificates) {
				if (certificate != null) {
					// Aliases are "0", "1" and so on, counted only over non-null streams, so each
					// certificate gets a unique alias.
					keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
					try {
						// Each stream is closed once it is parsed; a failed close is only logged
						// and does not stop the loop.
						certificate.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			// OkHttp needs the X509TrustManager as well as the socket factory. If the first
			// manager is not one, the builder keeps its default TLS settings.
			if (trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// Null key managers mean no client certificate is offered; a null SecureRandom
				// uses the default source.
				sslContext.init(null, trustManagers, null);
				SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
				builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}
	
}
