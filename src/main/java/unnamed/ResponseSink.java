package unnamed;

/** Runs a task after a delay (GdtAdListener2 kind 9 on the main looper). */
public interface ResponseSink {
    /** Drops every task (ExceptionThrower's handle does nothing). */
    ResponseSink NO_OP = new ExceptionThrower();

    void handle(AutoDestroyTask task, long delayMillis);
}
