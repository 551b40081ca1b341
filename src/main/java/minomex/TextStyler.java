/*
 * Wraps ImageHelper's bindView as a Kotlin two-argument function so it can be passed to
 * ConfirmDialog.setStyle; without a helper, the view is left unstyled.
 */
package minomex;

import android.content.Context;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// 把文字样式委托给 ImageHelper 应用到传入的 TextView 上。
public final class TextStyler extends Lambda implements Function2 {
    public static final TextStyler INSTANCE = new TextStyler();

    public TextStyler() {
        super(2);
    }

    public final void applyStyle(Context context, TextView view) {
        ImageHelper helper = ImageHelperHolder.instance.getHelper();
        if (helper != null) {
            helper.bindView(context, view);
        }
    }

    /**
     * Casts the arguments to Context and TextView in that order; arguments of other types throw
     * ClassCastException.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        applyStyle((Context) obj, (TextView) obj2);
        return Unit.INSTANCE;
    }
}
