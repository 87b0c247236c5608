/*
 * When the indicator's animated drawable finishes, this callback turns off the indicator's
 * indeterminate mode and then passes the indicator's b field to its c method.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class IndicatorAnimationCallback extends Animatable2Compat.AnimationCallback {
   public IndicatorAnimationCallback(BaseProgressIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public final void onAnimationEnd(final Drawable drawable) {
      final BaseProgressIndicator indicator = this.indicator;
      indicator.setIndeterminate(false);
      indicator.c(indicator.b);
   }

   public final BaseProgressIndicator indicator;
}
