/*
 * Holds one shared flag, set by callers, saying whether the download job wants to be scheduled
 * again.
 */
package minomex;

import android.content.Context;

/**
 * Keeps whether the download job asked to run again.
 */
public class JobHelper {
    public static JobHelper instance;
    public boolean needsReschedule;

    /**
     * Created lazily on the first call; the context is not used.
     */
    public static synchronized JobHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JobHelper();
        }
        return instance;
    }

    public void setNeedsReschedule(boolean needsReschedule) {
        this.needsReschedule = needsReschedule;
    }
}
