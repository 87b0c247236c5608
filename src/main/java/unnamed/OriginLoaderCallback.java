package unnamed;

/**
 * Loads through the adapter's own (origin) loader when the plugin path is not taken.
 */
public interface OriginLoaderCallback {
    void useOriginLoader();
}
