package minomex;

import com.filter.camera.lite.MainActivity;

/**
 * The app's screens that other parts open by role.
 */
public final class ActivityRegistry {

    public static final class Entry {
        public static Class<?> getActivityClass() {
            return MainActivity.class;
        }
    }
}
