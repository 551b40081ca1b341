package minomex;

import android.content.Context;

/**
 * The filter that cacheable images go through first.
 */
public class ContextImageFilter extends ImageFilter {
    public final Context context;

    public ContextImageFilter(Context context) {
        this.context = context;
    }
}
