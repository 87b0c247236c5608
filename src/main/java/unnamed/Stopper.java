package unnamed;

/**
 * Something ActionRunnable kind 14 stops.
 */
public interface Stopper {
    void stop();
}
