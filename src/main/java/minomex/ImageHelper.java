package minomex;

import android.content.Context;
import android.widget.TextView;

/** The host app's look for the AI pages: the loading animation (a raw resource, 0 for none) and the text style. */
public interface ImageHelper {
    int getMinWidth();

    void bindView(Context context, TextView view);
}
