/*
 * Callback for font loading: onFontRetrieved receives the loaded typeface and an immediate flag,
 * while onRetrievalFailed receives a reason code.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * 字体获取回调
 */
public abstract class TypefaceCallback {

	public TypefaceCallback() {}

	public abstract void onFontRetrieved(final Typeface typeface, final boolean immediate);

	public abstract void onRetrievalFailed(final int reason);
}
