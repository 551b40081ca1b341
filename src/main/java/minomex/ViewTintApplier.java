package minomex;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TintableCompoundDrawablesView;

/**
 * Applies a ColorStateList tint to a view. TextViews get their compound drawables tinted by
 * whichever means the API level and view type allow, and any other view goes to ViewTinter.
 */
public class ViewTintApplier extends BaseTintApplier {
    @Override // minomex.BaseTintApplier
    public void applyTint(View view, String tintType, ColorStateList tint) {
        // A null tint leaves the view untouched.
        if (tint == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // From API 23 the platform tints compound drawables itself.
            if (Build.VERSION.SDK_INT >= 23) {
                textView.setCompoundDrawableTintList(tint);
            } else if (textView instanceof TintableCompoundDrawablesView) {
                ((TintableCompoundDrawablesView) textView).setSupportCompoundDrawablesTintList(tint);
            } else {
                // Fallback tints each drawable by hand, using only the default colour, so
                // state-specific colours in the list are lost.
                Drawable[] drawables = textView.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    if (drawable != null) {
                        // mutate keeps the tint from reaching other users of the same drawable
                        // state.
                        Drawable wrapped = drawable.mutate();
                        DrawableTinter.setTint(wrapped, tint.getDefaultColor());
                        drawables[i] = wrapped;
                    }
                }
                // Array order is left, top, right, bottom, matching getCompoundDrawables; existing
                // bounds are kept.
                textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        } else {
            // Only tintType is passed on, so the tint list has no effect for non-TextView views.
            ViewTinter.applyTint(view, tintType);
        }
    }
}
