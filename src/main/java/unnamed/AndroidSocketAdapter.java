/*
 * Connects TLS sockets to the platform ALPN API in android.net.ssl, which is used only on Android
 * at API level 29 or higher. The adapter reports whether a socket is supported, writes the
 * application protocol list into the socket's SSL parameters, and reads back the negotiated
 * protocol. It matches no socket factory and returns a null trust manager.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class AndroidSocketAdapter implements SocketAdapter {
	@Override
	public final boolean isSupportedSocket(final SSLSocket sslSocket) {
		return SSLSockets.isSupportedSocket(sslSocket);
	}

	@Override
	public final boolean isApiSupported() {
		return PlatformHelper.isAndroid() && Build.VERSION.SDK_INT >= 29;
	}

	@Override
	public final void configureSocket(final SSLSocket sslSocket, final String hostname, final List list) throws IOException {
		// Throws NullPointerException at once if the protocol list is null.
		list.getClass();
		try {
			SocketSupport.checkSocket(sslSocket);
			final SSLParameters sslParameters = sslSocket.getSSLParameters();
			final Platform instance = Platform.INSTANCE;
			sslParameters.setApplicationProtocols((String[]) PlatformHelper.alpnProtocolNames(list).toArray(new String[0]));
			sslSocket.setSSLParameters(sslParameters);
		} catch (IllegalArgumentException ex) {
			// Rethrows the platform's IllegalArgumentException as an IOException, so callers
			// handle a single checked failure type.
			throw new IOException("Android internal error", ex);
		}
	}

	@Override
	public final String getSelectedProtocol(SSLSocket sslSocket) {
		String protocol = sslSocket.getApplicationProtocol();
		// Reports both null and an empty string as null, meaning no protocol was selected.
		return (protocol == null ? true : protocol.equals("")) ? null : protocol;
	}

	@Override
	public final boolean matchesSocketFactory(final SSLSocketFactory sslSocketFactory) {
		return false;
	}

	@Override
	public final X509TrustManager trustManager(final SSLSocketFactory sslSocketFactory) {
		return null;
	}
}
