/*
 * Decides whether a WebView SSL error can be accepted by checking the server certificate against a
 * supplied trust manager factory. It returns true only when at least one X509 trust manager
 * accepts the certificate.
 */
package ssl;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslErrorVerifier {

	public static boolean verifySslError(@NonNull SslError error, @NonNull TrustManagerFactory trustManagerFactory) {
		// Only the untrusted-certificate case is retried, and only when the host name matches, so
		// every other error is rejected.
		if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
			X509Certificate[] x509Certificates = new X509Certificate[1];
			SslCertificate sslCertificate = error.getCertificate();
			try {
				// The underlying X509Certificate is only reachable through a private field
				Class<?> sslCertificateClass = sslCertificate.getClass();
				Field sslField = sslCertificateClass.getDeclaredField("mX509Certificate");
				sslField.setAccessible(true);
				x509Certificates[0] = (X509Certificate) sslField.get(sslCertificate);

				for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
					if (trustManager instanceof X509TrustManager) {
						X509TrustManager x509TrustManager = (X509TrustManager) trustManager;

						try {
							// The first trust manager that accepts the certificate ends the
							// search; a rejection is printed and the next manager is tried.
							x509TrustManager.checkServerTrusted(x509Certificates, "generic");
							return true;
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			} catch (Exception ex) {
				// Reflection failures are printed and fall through to rejecting the error.
				ex.printStackTrace();
			}
		}

		return false;
	}

}
