/*
 * A single shared instance acts as a one-entry execution context. get returns the instance only
 * for its own key, minusKey with that key yields EmptyContext.INSTANCE, fold applies the operation
 * exactly once, and plus leaves merging to CommonUtils.plusContext.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Context element that serves as its own key.
 */
public final class StandaloneContextElement implements ContextElement, ContextKey {
    public static final StandaloneContextElement INSTANCE = new StandaloneContextElement();

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        if (EqualityUtils.areEqual(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        // Removing any other key leaves this instance as the whole context.
        return EqualityUtils.areEqual(this, key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return CommonUtils.plusContext(this, context);
    }
}
