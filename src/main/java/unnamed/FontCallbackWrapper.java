package unnamed;

import android.graphics.Typeface;

/**
 * Passes the retrieved typeface on, or the fallback typeface when retrieval fails, unless
 * cancelled.
 */
public final class FontCallbackWrapper extends TypefaceCallback {
  public final TypefaceTarget callback;
  public final Typeface typeface;
  /**
   * Once set to true, neither retrieval result reaches the target.
   */
  public boolean cancelled;

  public FontCallbackWrapper(TypefaceTarget callback, Typeface typeface) {
    this.typeface = typeface;
    this.callback = callback;
  }

  @Override
  public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    if (!cancelled) {
      callback.apply(typeface);
    }
  }

  @Override
  public final void onRetrievalFailed(int reason) {
    // On failure, the typeface from the constructor is applied instead. The reason is ignored.
    if (!cancelled) {
      callback.apply(typeface);
    }
  }
}
