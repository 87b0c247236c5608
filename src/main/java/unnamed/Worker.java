package unnamed;

/**
 * Work run by ActionRunnable kind 9.
 */
public interface Worker {
    void doWork();
}
