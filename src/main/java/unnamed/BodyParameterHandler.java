/*
 * Sets a request's body from one method argument by converting that argument to an OkHttp
 * RequestBody.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.RequestBody;

public final class BodyParameterHandler extends AdUtils {
    public final Method method;
    public final int parameterIndex;
    public final Converter converter;

    public BodyParameterHandler(Method method, int parameterIndex, Converter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void apply(RequestAssembler builder, Object obj) {
        int index = this.parameterIndex;
        Method method = this.method;
        // A null argument is rejected with an error naming the method and parameter index, instead
        // of leaving the body unset.
        if (obj == null) {
            throw MessageFormatter.parameterError(method, index, "Body parameter value must not be null.");
        }
        try {
            // The converter's result is cast, so it must yield a RequestBody. A later call
            // overwrites any earlier body.
            RequestBody requestBody = (RequestBody) this.converter.convert(obj);
            builder.body = requestBody;
        } catch (IOException e) {
            // An IOException from conversion is rethrown as a parameter error that keeps the
            // cause.
            throw MessageFormatter.parameterErrorWithCause(method, e, index, "Unable to convert " + obj + " to RequestBody");
        }
    }
}
