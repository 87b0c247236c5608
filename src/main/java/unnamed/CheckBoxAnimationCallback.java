/*
 * Keeps a MaterialCheckBox's animated drawable tinted from the checkbox's colour state list. When
 * the animation starts, it tints with the single colour the list gives for the checkbox's current
 * state array. When it ends, it puts back the whole list so the tint follows later state changes.
 * If the list is null, neither callback changes the tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxAnimationCallback extends Animatable2Compat.AnimationCallback
{
    public final MaterialCheckBox checkBox;

    public CheckBoxAnimationCallback(MaterialCheckBox materialcheckbox)
    {
        super();
        checkBox = materialcheckbox;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable)
    {
        super.onAnimationEnd(drawable);
        ColorStateList colorstatelist = checkBox.k;
        if (colorstatelist != null)
        {
            drawable.setTintList(colorstatelist);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable)
    {
        super.onAnimationStart(drawable);
        MaterialCheckBox box = checkBox;
        ColorStateList colorstatelist = box.k;
        if (colorstatelist != null)
        {
            // getColorForState falls back to the list's default colour when no entry matches the
            // state array.
            drawable.setTint(colorstatelist.getColorForState(box.o, colorstatelist.getDefaultColor()));
        }
    }
}
