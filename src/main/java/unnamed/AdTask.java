package unnamed;

/** A scheduled task that can be cancelled. EMPTY is the task that is no longer scheduled. */
public interface AdTask {
    AdTask EMPTY = new AdTask() {
    };

    default void cancel() {
    }
}
