package unnamed;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A call that turns the raw OkHttp response into a retrofit response (retrofit's OkHttp call).
 */
public interface ServiceCall extends Call {
    Response parseResponse(okhttp3.Response rawResponse) throws IOException;
}
