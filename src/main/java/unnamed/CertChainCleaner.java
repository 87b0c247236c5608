/*
 * Builds an ordered chain from the peer's certificates, starting with the first one in the list.
 * At each step trustRoots is asked for a trusted issuer of the last certificate. If there is none,
 * the remaining certificates are searched for one whose key verifies it, and that one is appended.
 * The chain ends at a self-signed trusted certificate, or when no issuer is left after a trusted
 * one has been added. Checked failures leave through sneakyThrow as unchecked exceptions.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Walks up the certificate chain by looking for the issuer of each certificate, until a trusted
 * self-signed certificate is reached or no further issuer is found. At most nine links are followed.
 */
public final class CertChainCleaner extends ChainCleaner {
    /**
     * The source of trusted issuers, and the only state that equals and hashCode compare.
     */
    public final TrustedCertLookup trustRoots;

    public CertChainCleaner(TrustedCertLookup trustRoots) {
        super();
        this.trustRoots = trustRoots;
    }

    @Override
    public final List buildTrustedChain(List chain, String hostname) {
        try {
            ArrayDeque queue = new ArrayDeque(chain);

            ArrayList result = new ArrayList();
            // An empty input list makes removeFirst throw, so an empty chain fails instead of
            // returning.
            Object firstCert = queue.removeFirst();
            result.add(firstCert);
            boolean foundTrustedCertificate = false;

            nextCert:
            for (int i = 0; i < 9; ++i) {
                X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
                X509Certificate trustedCert = this.trustRoots.findTrustedIssuer(toVerify);
                if (trustedCert == null) {
                    Iterator iterator = queue.iterator();

                    while (iterator.hasNext()) {
                        X509Certificate signingCert = (X509Certificate) iterator.next();
                        // The issuer DN of toVerify and the subject DN of the candidate go to
                        // vk.i. A false result skips the candidate before any signature check.
                        if (!vk.i(toVerify.getIssuerDN(), signingCert.getSubjectDN())) {
                            continue;
                        }
                        try {
                            toVerify.verify(signingCert.getPublicKey());
                        } catch (GeneralSecurityException e) {
                            continue;
                        }
                        // Removing the candidate means each presented certificate is used at most
                        // once in the chain.
                        iterator.remove();
                        result.add(signingCert);
                        continue nextCert;
                    }

                    // Before any trusted certificate is found, a missing issuer is an error.
                    // Afterwards, the chain built so far is returned.
                    if (!foundTrustedCertificate) {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                    return result;
                }

                // A leaf that is itself trusted, and is the only entry so far, is not added a
                // second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                // A self-signed trusted certificate ends the chain.
                if (vk.i(trustedCert.getIssuerDN(), trustedCert.getSubjectDN())) {
                    try {
                        // A trusted certificate whose self-signature fails does not end the chain.
                        // The loop goes on and looks for its issuer.
                        trustedCert.verify(trustedCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException e) {
                    }
                }

                foundTrustedCertificate = true;
            }

            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertChainCleaner && vk.i(((CertChainCleaner) other).trustRoots, this.trustRoots);
        }
    }

    @Override
    public int hashCode() {
        return this.trustRoots.hashCode();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
