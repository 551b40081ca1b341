package minomex;

import android.content.Context;

/** Makes the promotion tab's list view. */
public final class ListFragmentFactory {
    private ListFragmentFactory() {
    }

    public static ListFragment create(Context context) {
        return new ListFragment(context);
    }
}
