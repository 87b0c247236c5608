package unnamed;

import android.util.SparseArray;

import com.qq.e.ads.splash.SplashAD;

import java.util.function.Function;

/**
 * A GDT splash load: the ad, its lazily built wrapper and the load listener.
 */
public final class SplashLoaderHolder {
    public SplashAD ad;
    public SplashAdWrapper wrapper;
    public Function<SparseArray<Object>, Object> listener;
}
