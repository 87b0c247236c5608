/*
 * Continuation base that keeps its execution context and works out, once, which continuation
 * resumption should go through. That is the result of the interceptor found in the context under
 * AdEmptyResult.interceptorKey, or this object itself when no interceptor is present or it returns
 * null. intercepted() caches that choice. releaseIntercepted() hands a cached wrapper back to the
 * same interceptor and then stores FinishedContinuation.INSTANCE, so any intercepted() call made
 * after release returns that marker instead.
 */
package unnamed;

public abstract class InterceptingContinuation extends BaseContinuation {
    private final ExecutionContext _context;
    private transient ResumeTarget<Object> intercepted;

    @Override
    public ExecutionContext getContext() {
        ExecutionContext coroutineContext=_context;
        // throws if no context was supplied
        coroutineContext.getClass();
        return coroutineContext;
    }


    public InterceptingContinuation(ResumeTarget<Object> completion) {
        // A null completion leaves the context null, and getContext() then throws on its first
        // call.
        this(completion, completion == null ? null : completion.getContext());
    }

    public InterceptingContinuation(ResumeTarget<Object> completion, ExecutionContext coroutineContext) {
        super(completion);
        this._context = coroutineContext;
    }

    public final ResumeTarget<Object> intercepted() {
        ResumeTarget<Object> result = this.intercepted;
        if (result == null) {
            ResumeInterceptor interceptor = (ResumeInterceptor) this.getContext().get(AdEmptyResult.interceptorKey);
            if (interceptor == null || (result = interceptor.interceptContinuation(this)) == null) {
                result = this;
            }

            this.intercepted = result;
        }
        return result;
    }

    @Override
    public void releaseIntercepted() {
        ResumeTarget<Object> current = this.intercepted;
        if (current != null && current != this) {
            ContextElement element = this.getContext().get(AdEmptyResult.interceptorKey);
            element.getClass();

            ((ResumeInterceptor) element).releaseInterceptedContinuation(current);
        }

        this.intercepted = FinishedContinuation.INSTANCE;
    }

}
