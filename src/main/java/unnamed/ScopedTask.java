package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A lazily started coroutine: continuation is the block's coroutine (SdkUtils.newScope), not
 * started yet; this task is its completion and keeps the result.
 */
public final class ScopedTask implements Continuation<Object> {
    public Continuation continuation;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
