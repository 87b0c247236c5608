package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * One resolved ad switch, as applied to AdManager2.initializer. source tells where it came from:
 * "network", "cache" or "default" (the disabled fallback); mode is the server's own mode text.
 * keys are the enabled placement keys in server order, empty when ads are off.
 */
public final class AdSwitchResult {
    public final boolean enabled;
    public final String source;
    public final int code;
    public final String message;
    public final String adMode;
    public final String mode;
    public final String modeLabel;
    public final String disabledReason;
    public final Integer ttlSeconds;
    public final Long serverTime;
    public final long resolvedAt;
    public final Set<String> keys;
    public final String fingerprint;

    public AdSwitchResult(boolean enabled, String source, int code, String message, String adMode, String mode,
            String modeLabel, String disabledReason, Integer ttlSeconds, Long serverTime, long resolvedAt,
            Set<String> keys, String fingerprint) {
        this.enabled = enabled;
        this.source = source;
        this.code = code;
        this.message = message;
        this.adMode = adMode;
        this.mode = mode;
        this.modeLabel = modeLabel;
        this.disabledReason = disabledReason;
        this.ttlSeconds = ttlSeconds;
        this.serverTime = serverTime;
        this.resolvedAt = resolvedAt;
        this.keys = keys != null ? Collections.unmodifiableSet(keys) : Collections.<String>emptySet();
        this.fingerprint = fingerprint;
    }
}
