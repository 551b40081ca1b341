/*
 * Adapts the ViewFactory tint callback: it turns a theme color resource id into a ColorStateList
 * through ColorResolver, then hands it to the subclass's applyTint.
 */
package minomex;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class ColorStateListApplier
        implements ViewFactory
{

    /**
     * Final, so subclasses supply only applyTint; the tintcontext argument is not used here.
     */
    @Override
    public final void applyTintFromTheme(TintContext tintcontext, View view, Resources.Theme theme, String attrName, int resId)
    {
        applyTint(view, attrName, ColorResolver.resolve(view.getContext(), theme, resId));
    }

    public abstract void applyTint(@NonNull View view, @NonNull String attrName, ColorStateList colorstatelist);
}
