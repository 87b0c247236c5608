/*
 * Adapts sockets from the Bouncy Castle JSSE provider to SslSocketSupport. Availability comes from
 * BouncyCastleStatus.supported, the negotiated application protocol is read through a BCSSLSocket
 * cast, and protocol names are written into the socket's parameters. supportsSocket and
 * supportsFactory return false, and extractTrustManager returns null.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcSslAdapter implements SslSocketSupport {

    public static final BcSslHelper sharedHelper = new BcSslHelper();

    @Override
    public final boolean supportsSocket(SSLSocket sSLSocket) {
        return false;
    }

    @Override
    public final boolean isAvailable() {
        boolean available = BouncyCastleStatus.supported;
        return BouncyCastleStatus.supported;
    }

    @Override
    public final boolean supportsFactory(SSLSocketFactory sSLSocketFactory) {
        return false;
    }

    @Override
    public final X509TrustManager extractTrustManager(SSLSocketFactory sSLSocketFactory) {
        return null;
    }

    @Override
    public final String readApplicationProtocol(SSLSocket sSLSocket) {
        // The cast assumes a Bouncy Castle socket. A null or empty protocol becomes null, so
        // callers get one value when no protocol was negotiated.
        String applicationProtocol = ((BCSSLSocket) sSLSocket).getApplicationProtocol();
        return (applicationProtocol == null ? true : applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final void applyProtocols(SSLSocket sSLSocket, String str, List protocols) {
        // Parameters change only when supportsSocket accepts the socket. The edited object is
        // written back with setParameters, and the names come from ProtocolList.protocolNames.
        if (supportsSocket(sSLSocket)) {
            BCSSLSocket bCSSLSocket = (BCSSLSocket) sSLSocket;
            BCSSLParameters parameters = bCSSLSocket.getParameters();
            PlatformInfo platformInfo = PlatformInfo.INSTANCE;
            parameters.setApplicationProtocols((String[]) ProtocolList.protocolNames(protocols).toArray(new String[0]));
            bCSSLSocket.setParameters(parameters);
        }
    }
}
