package network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the reporting layer: JSON bodies through Gson (nulls left out)
 * and rxjava3 Single results.
 */
public final class ApiFactory {
    /**
     * Every call passes its full address with @Url; Retrofit still needs a base, so the backend
     * host named in the code is used.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://track.collector.example/")
            .client(new OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
