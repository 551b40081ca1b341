package minomex;

import android.content.Context;

/** Makes the result list of an effect; every effect, menu and gender shares the one list. */
public final class ResultListFactory {
    public static ResultListView create(Context context, String type, String menuId, String gender) {
        return new ResultListView(context);
    }
}
