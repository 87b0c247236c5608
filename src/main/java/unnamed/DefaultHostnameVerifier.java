package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * One shared instance is used; the class keeps no state.
 */
public final class DefaultHostnameVerifier implements ConscryptHostnameVerifier {
	public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();
}
