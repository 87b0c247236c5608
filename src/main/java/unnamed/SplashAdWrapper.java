package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.splash.SplashAD;

import java.util.function.Function;

/**
 * The splash ad handed to the mediation layer; listener receives its events.
 */
public final class SplashAdWrapper {
    public SplashAD ad;
    public SplashLoaderHolder loaderHolder;
    public Function<SparseArray<Object>, Object> listener;

    public SplashAdWrapper(int mode) {
    }
}
