/*
 * A corner size given as a fraction of the shorter side of the bounds it is applied to. Equality
 * and hashing use only that fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FractionCornerSize implements CornerSizing {
   public final float percent;

   public FractionCornerSize(float percent) {
      this.percent = percent;
   }

   @Override
   public final float getCornerSize(RectF rectF) {
      // Uses the shorter side so the corner fits both dimensions: a 200 by 100 rect with 0.25
      // gives 25.
      return Math.min(rectF.width(), rectF.height()) * this.percent;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof FractionCornerSize)) {
         return false;
      }
      FractionCornerSize other = (FractionCornerSize) o;
      return this.percent == other.percent;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[] { Float.valueOf(this.percent) });
   }

   @Override
   public final String toString() {
      // The percentage is truncated to an int, so 0.255 shows as 25.
      return AbstractDataBeanInfo.append(new StringBuilder(), "%", (int) (this.percent * 100.0f));
   }
}
