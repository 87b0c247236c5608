/*
 * Declares a combinable context whose elements are looked up and removed by ContextKey, folded
 * over with an accumulator, and joined with plus.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, Function2 function2);

    ExceptionDispatcher get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);
}
