package minomex;

import android.content.Context;
import android.graphics.Color;

/** The page indicator's options on the uninstall-retention page: grey dots, the current one red. */
public final class IndicatorOptionsFactory {
    private IndicatorOptionsFactory() {
    }

    public static IndicatorOptions create(Context context) {
        IndicatorOptions options = new IndicatorOptions();
        options.dotSize = DisplayUtils.dpToPx(context, 6f);
        options.gap = DisplayUtils.dpToPx(context, 6f);
        options.normalColor = Color.LTGRAY;
        options.selectedColor = Color.RED;
        return options;
    }
}
