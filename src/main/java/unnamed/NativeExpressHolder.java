package unnamed;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * A GDT native express ad and the callback that receives its video events.
 */
public final class NativeExpressHolder {
    public Function<SparseArray<Object>, Object> callback;
}
