package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** Lifetime of an ad switch result. */
public abstract class TtlPolicy {
    /** Used when the server gives no lifetime, the same 300 s that caps GroMoreSdk.getRetryDelay. */
    public static final int DEFAULT_TTL_SECONDS = 300;

    /** The type of the stored enabled-key list. */
    public static final Type CONFIG_TYPE = new TypeToken<List<String>>() {}.getType();

    /** A positive lifetime is kept as it is (60 stays 60); null, zero or negative gives the default. */
    public static int normalizeTtl(Integer ttlSeconds) {
        return ttlSeconds == null || ttlSeconds <= 0 ? DEFAULT_TTL_SECONDS : ttlSeconds;
    }
}
