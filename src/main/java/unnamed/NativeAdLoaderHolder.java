package unnamed;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/**
 * A GDT native load and the callback that receives its result.
 */
public final class NativeAdLoaderHolder {
    public Function<SparseArray<Object>, Object> callback;

    /**
     * Sends the load failure (60001) with the wrapped error; without a callback nothing is sent.
     */
    public static void onNoAdError(NativeAdLoaderHolder holder, AdError error) {
        if (holder.callback != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 60001);
            params.put(-99999985, null);
            params.put(50006, new AdErrorWrapper(error));
            holder.callback.apply(params);
        }
    }
}
