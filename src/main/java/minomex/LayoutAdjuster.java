/*
 * Pads a root view's top by the status bar height each time window insets arrive; a null root is
 * ignored.
 */
package minomex;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * Keeps a screen laid out under the status bar clear of it.
 */
public final class LayoutAdjuster {
    public static void applyInsets(Fragment fragment, View root) {
        if (root == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
            // Returning the insets unconsumed lets child views still receive them; left, right and
            // bottom padding are kept.
            return insets;
        });
    }
}
