/*
 * Finds the trusted certificate that issued a given certificate by reflectively calling a lookup
 * method on an X509TrustManager. The method receives the certificate and returns a TrustAnchor,
 * whose trusted certificate is the result. Equality, hashing and toString use both the trust
 * manager and the method.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager x509TrustManager, Method method) {
        // getClass() makes a null trust manager fail here with NullPointerException.
        x509TrustManager.getClass();
        this.trustManager = x509TrustManager;
        this.findByIssuerAndSignatureMethod = method;
    }

    @Override
    public final X509Certificate findTrustAnchor(X509Certificate x509Certificate) {
        try {
            Object invoke = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, x509Certificate);
            // A null result from the lookup fails with NullPointerException rather than being
            // returned.
            invoke.getClass();
            return ((TrustAnchor) invoke).getTrustedCert();
        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException ignored) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomTrustRootIndex)) {
            return false;
        }
        CustomTrustRootIndex customTrustRootIndex = (CustomTrustRootIndex) obj;
        return MessageFormatter.areEqual(this.trustManager, customTrustRootIndex.trustManager) && this.findByIssuerAndSignatureMethod.equals(customTrustRootIndex.findByIssuerAndSignatureMethod);
    }

    @Override
    public final int hashCode() {
        // Combines both fields that equals compares, so equal instances get equal hashes.
        return this.findByIssuerAndSignatureMethod.hashCode() + (this.trustManager.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ')';
    }
}
