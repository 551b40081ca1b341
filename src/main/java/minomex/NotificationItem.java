/*
 * Plain mutable holder pairing an int id, a PendingIntent and a title.
 */
package minomex;

import android.app.PendingIntent;

public class NotificationItem {
    public int id = 0;

    public PendingIntent intent = null;

    public CharSequence title = null;
}
