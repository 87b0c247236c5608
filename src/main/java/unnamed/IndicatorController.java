/*
 * Drives a morphing indicator's colour from a fractional position in a colour table.
 * setMorphFraction stores the fraction, picks the table entry for stateIndex - 1 and the one after
 * it, wrapping around the table. It blends the two by how far the fraction is past that index,
 * writes the result into the shared DrawingState and redraws the drawable. The static properties
 * let animators target this class's animationFraction and morphFactor by name.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.math.MathUtils;
import androidx.dynamicanimation.animation.SpringAnimation;

public final class IndicatorController {
   public static final IndexedProperty animationFractionProperty = new IndexedProperty(Float.class, "animationFraction", 11);
   public static final MultiTargetFloatProperty morphFactorProperty = new MultiTargetFloatProperty("morphFactor", 1);
   public int stateIndex;
   public float startFraction;
   public float fraction;
   public ObjectAnimator fractionAnimator;
   public SpringAnimation springAnimator;
   public StreamSettings spec;
   public IndicatorDrawable2 drawable;
   public DrawingState drawingState;

   public final void setMorphFraction(float fraction) {
      this.fraction = fraction;
      DrawingState drawingState = this.drawingState;
      drawingState.fraction = fraction;
      int index = this.stateIndex - 1;
      int[] colors = this.spec.table;
      // Both indices wrap around, so the last entry blends into the first.
      int from = index % colors.length;
      int to = (from + 1) % colors.length;
      int startColor = colors[from];
      int endColor = colors[to];
      // With a table of 4 colours and stateIndex 5, index is 4, from is 0 and to is 1. A fraction
      // of 4.3 blends 0.3 of the way from colour 0 to colour 1.
      drawingState.color = ColorBlender.blend(MathUtils.clamp(fraction - index, 0.0f, 1.0f), startColor, endColor);
      Drawable drawable = this.drawable;
      // The drawable may not be attached yet, and then only the state is updated.
      if (drawable != null) {
         drawable.invalidateSelf();
      }
   }
}
