/*
 * Adapts Conscrypt's hostname-verifier interface to the platform default; the certificate array is
 * not passed on, and only hostname and session reach HttpsURLConnection's default verifier.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

public final class DefaultHostnameVerifier implements ConscryptHostnameVerifier {
	public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

	/** The platform's default hostname check decides. */
	@Override
	public boolean verify(X509Certificate[] certs, String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
