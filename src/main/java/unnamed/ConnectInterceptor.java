/*
 * OkHttp interceptor for the connect step of a call. First it checks the call's StreamAllocation
 * state under that object's lock. Then it asks the ExchangeFinder for a codec and wraps it in an
 * Exchange stored on the allocation. It marks the request and response as open and passes the
 * request down a copied chain that carries the exchange. Failures while finding a connection are
 * recorded on the finder before being rethrown as RouteException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ConnectInterceptor implements Interceptor {
    public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        chain.getClass();
        RealChain realChain = (RealChain) chain;
        StreamAllocation streamAllocation = realChain.call;
        // All three flags are read under the allocation's lock. The call must still be open, with
        // neither a request nor a response already open, or IllegalStateException is thrown.
        synchronized (streamAllocation) {
            if (!streamAllocation.open) {
                throw new IllegalStateException("released");
            }
            if (streamAllocation.responseOpen) {
                throw new IllegalStateException("Check failed.");
            }
            if (streamAllocation.requestOpen) {
                throw new IllegalStateException("Check failed.");
            }
        }
        ExchangeFinder exchangeFinder = streamAllocation.exchangeFinder;
        exchangeFinder.getClass();
        OkHttpClient okHttpClient = streamAllocation.client;
        okHttpClient.getClass();
        ExchangeCodec codec;
        try {
            // The final argument to find is true for every request method other than GET.
            codec = exchangeFinder.find(realChain.connectTimeout, realChain.readTimeout, realChain.writeTimeout, okHttpClient.pingIntervalMillis(), okHttpClient.retryOnConnectionFailure(), !MessageFormatter.areEqual(realChain.request.method(), "GET")).newCodec(okHttpClient, realChain);
        } catch (RouteException e) {
            exchangeFinder.trackFailure(e.lastException);
            throw e;
        } catch (IOException e2) {
            exchangeFinder.trackFailure(e2);
            throw new RouteException(e2);
        }
        Exchange exchange = new Exchange(streamAllocation, streamAllocation.eventListener, exchangeFinder, codec);
        streamAllocation.interceptorExchange = exchange;
        streamAllocation.exchange = exchange;
        // Both open flags are set together under the same lock used for the checks above.
        synchronized (streamAllocation) {
            streamAllocation.requestOpen = true;
            streamAllocation.responseOpen = true;
        }
        // A canceled call throws IOException "Canceled" through ExceptionThrower, which never
        // returns, so the null return is never reached.
        if (!streamAllocation.canceled) {
            // Mask 61 leaves only bit value 2 clear. Under the Kotlin $default convention, only
            // the exchange argument is therefore taken, and every other field keeps the current
            // chain's value.
            RealChain nextChain = RealChain.copy$default(realChain, 0, exchange, null, 0, 0, 0, 61);
            Request request = realChain.request;
            return nextChain.proceed(request);
        }
        ExceptionThrower.throwIOExceptionMessage("Canceled");
        return null;
    }
}
