package unnamed;

/**
 * Clean-up run by ActionRunnable kind 12.
 */
public interface Cleaner {
    void clean();
}
