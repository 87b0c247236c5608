/*
 * Exposes the alpha component of a fixed ARGB colour, extracted once when the class loads.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils2 {

    public static final int SHADOW_ALPHA = Color.alpha(0x99000000);
}
