/*
 * Finds the X509TrustManager behind an SSLSocketFactory by reading fields reflectively, and
 * decides by class which factories this lookup applies to. The first constructor class goes to
 * SslSocketSupport, and the other two serve matchesFactory and the sslParameters lookup.
 */
package unnamed;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SslTrustLookup extends SslSocketSupport {
    public final Class socketFactoryClass;
    public final Class sslSocketFactoryClass;

    public SslTrustLookup(Class sslSocketClass, Class socketFactoryClass, Class sslParametersClass)
            throws NoSuchMethodException {
        super(sslSocketClass);
        this.socketFactoryClass = socketFactoryClass;
        this.sslSocketFactoryClass = sslParametersClass;
    }

    // 通过反射读取 sslParameters 中的信任管理器
    @Override
    public final X509TrustManager trustManagerFor(SSLSocketFactory socketFactory) throws IllegalAccessException {
        // The third constructor argument is the class declaring sslParameters. The trust manager
        // is then looked up on that parameters object under two field names.
        Object paramsObj = ReflectionUtils.readFieldOrNull(socketFactory, sslSocketFactoryClass, "sslParameters");
        X509TrustManager tm = (X509TrustManager) ReflectionUtils.readFieldOrNull(paramsObj, X509TrustManager.class, "x509TrustManager");
        // When x509TrustManager yields null, the trustManager field is tried next and its result,
        // null included, is returned.
        if (tm==null)
            return (X509TrustManager) ReflectionUtils.readFieldOrNull(paramsObj, X509TrustManager.class, "trustManager");
        return tm;
    }

    @Override
    public final boolean matchesFactory(SSLSocketFactory sslSocketFactory) {
        // Matches only instances of the second constructor argument, subclasses included.
        return socketFactoryClass.isInstance(sslSocketFactory);
    }
}
