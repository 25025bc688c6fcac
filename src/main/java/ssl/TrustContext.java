/*
 * Groups an SSL context with its trust manager factory as immutable public fields.
 */
package ssl;

import androidx.annotation.NonNull;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustContext {

	@NonNull
	public final SSLContext sslContext;

	@NonNull
	public final TrustManagerFactory trustManagerFactory;

	/**
	 * The trust manager argument is accepted here but is not kept in any field.
	 */
	public TrustContext(
			@NonNull X509TrustManager trustManager,
			@NonNull SSLContext sslContext,
			@NonNull TrustManagerFactory trustManagerFactory
	) {
		this.sslContext = sslContext;
		this.trustManagerFactory = trustManagerFactory;
	}
}
