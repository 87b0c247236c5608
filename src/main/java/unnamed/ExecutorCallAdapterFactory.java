/*
 * Retrofit asks get once per service method return type. A non-Call type gets null so other
 * factories can claim it. Call<T> gets an adapter built from T and an executor, and that executor
 * is null when the method opts out of callback posting.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;

/**
 * Adapts Call return types (retrofit's default call adapter factory): the adapter is an
 * AdRequestHandler of kind 4 that wraps each call so its callbacks run on callbackExecutor.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            // Returning null tells retrofit this factory does not handle the type, and it then
            // asks the next factory.
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For Call<? extends Foo> the upper bound is taken, so the response type is Foo in both
        // declared forms.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Executor executor = this.callbackExecutor;
        // Any @SkipCallbackExecutor annotation on the method leaves the adapter with no executor
        // instead of callbackExecutor.
        for (Annotation annotation : annotations) {
            if (annotation instanceof SkipCallbackExecutor) {
                executor = null;
            }
        }
        return new AdRequestHandler(4, responseType, executor);
    }
}
