/*
 * Coroutine dispatcher that hands every task to the shared scheduler with one fixed task context.
 * dispatch and dispatchYield differ only in the final boolean flag, which is true for yields.
 */
package unnamed;

public final class ScheduledDispatcher extends CoroutineDispatcher {
    public static final ScheduledDispatcher INSTANCE = new ScheduledDispatcher();
    @Override
    public final void dispatch(CoroutineContext context, Runnable dispatchedTask) {
        SharedScheduler.INSTANCE.scheduler.dispatch(dispatchedTask, TaskContexts.DISPATCH_CONTEXT, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable dispatchedTask) {
        SharedScheduler.INSTANCE.scheduler.dispatch(dispatchedTask, TaskContexts.DISPATCH_CONTEXT, true);
    }
}
