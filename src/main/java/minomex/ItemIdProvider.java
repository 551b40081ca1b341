/*
 * Maps a list item's View to a long identifier for it.
 */
package minomex;

import android.view.View;

public interface ItemIdProvider {
    long getItemId(View item);
}
