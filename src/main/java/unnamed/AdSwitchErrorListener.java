package unnamed;

import android.content.Context;

import com.fenrizo.ads.gromore.AdSwitchManager;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;

/**
 * Error side of an ad switch request: falls back to the result cached under the request's
 * fingerprint (code = the HTTP status, or -1 without one), then finishes the request.
 */
public final class AdSwitchErrorListener implements Consumer<Throwable> {
    public final AdRequestHandler callback;
    public final Context context;
    public final String requestKey;
    public final AdRequestHandler finishCallback;

    public AdSwitchErrorListener(AdRequestHandler callback, Context context, String requestKey,
            AdRequestHandler finishCallback) {
        this.callback = callback;
        this.context = context;
        this.requestKey = requestKey;
        this.finishCallback = finishCallback;
    }

    @Override
    public void accept(Throwable error) {
        int code = error instanceof HttpException ? ((HttpException) error).code() : -1;
        String message = error != null ? error.getMessage() : null;
        AdSwitchManager.fallbackToCache(code, AppContext.orDefault(message, "ad switch request failed"), callback,
                context, requestKey);
        AdSwitchManager.finishRequest(finishCallback);
    }
}
