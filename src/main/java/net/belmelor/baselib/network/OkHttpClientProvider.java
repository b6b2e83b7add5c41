/*
 * Builds the OkHttp clients handed out through the OkClientProvider interface, both resolving
 * hosts through KDns. The HTTPS client picks a PEM certificate string by exact match on
 * NetHelper's host URL, wraps it as a stream and loads it into an in-memory keystore. That
 * keystore then backs the TLS socket factory set on the builder.
 */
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
		// A null key still reaches createHttpsBuilder as a one-element array holding null, not an
		// empty array, so the early return there does not apply.
		OkHttpClient.Builder builder = createHttpsBuilder(createCertificateStreamByKey(getHttpsKey()));
		return builder
				.dns(new KDns())
				.build();
	}
	
	// Returns the PEM certificate trusted for the current host, or null for unknown hosts.
	@Nullable
	private String getHttpsKey() {
		String key = null;
		// Matching is exact string equality, so a trailing slash or any other host falls to
		// default and yields null.
		switch (NetHelper.getHostUrl()) {
			case "https://api.app.example":
				key = HttpsKey.KFW;
				break;
			case "https://apitest.app.example":
				key = HttpsKey.TEST;
				break;
			default:
				break;
		}
		return key;
	}
	
	private static InputStream createCertificateStreamByKey(String key) {
		// Okio's Buffer encodes the PEM text as UTF-8 and exposes it as an InputStream that
		// CertificateFactory can parse.
		return key == null ? null : new Buffer().writeUtf8(key).inputStream();
	}
	
	// Builds a client that trusts only the given certificates; falls back to a plain builder on any failure.
	private static OkHttpClient.Builder createHttpsBuilder(InputStream... certificates) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		if (certificates == null || certificates.length == 0)
			return builder;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty keystore, so it holds only the
			// certificates added below.
			keyStore.load(null);
			int index = 0;
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			for (InputStream certificate : certificates) {
				if (certificate != null) {
					// Aliases are "0", "1", and so on, counting only non-null streams.
					keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
					try {
						certificate.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			// OkHttp's sslSocketFactory needs the X509TrustManager itself; if the first manager
			// isn't one, the builder keeps OkHttp's default TLS settings.
			if (trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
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
