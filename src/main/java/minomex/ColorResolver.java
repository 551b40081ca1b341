/*
 * Contract for turning an int value into a color with the help of a Context.
 */
package minomex;

import android.content.Context;

public interface ColorResolver {
    int resolveColor(Context context, int value);
}
