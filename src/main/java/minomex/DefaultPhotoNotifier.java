/*
 * Notifier of type 1 that merges a valid PhotoInfo's summaries, then its photos, into one list and
 * passes it with the show rule to dispatchRules on the given handler. Any null handler, info or
 * rule stops it early, an invalid info clears the handler's messages instead, and it always
 * returns null.
 */
package minomex;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public class DefaultPhotoNotifier extends BasePhotoNotifier<Unit> {
    public final int type = 1;

    @Override
    public int getNotifyType() {
        return type;
    }

    @Override
    public Unit process(Handler uiHandler, PhotoInfo e, int scopeHashCode) {

        if (uiHandler == null) return null;

        if (e == null) return null;

        ShowRule showRule = e.getShowRule();

        if (showRule == null) return null;

        if(!e.isValid()) {
            clearMessages(uiHandler);
            return null;
        }

        int messageCount = getMessageCount();

        // The limit is inclusive: with a max count of 3 and 3 messages already counted, nothing is
        // dispatched.
        if (showRule.getMaxCount() <= messageCount) {
            return null;
        }

        ArrayList<RuleItem> showItems = new ArrayList<RuleItem>();

        List<RuleItem> summaries = e.getSummaries();

        if (summaries != null) {
            showItems.addAll(summaries);
        }

        List<RuleItem> photos = e.getPhotos();

        if (photos != null) {
            showItems.addAll(photos);
        }

        dispatchRules(scopeHashCode, uiHandler, showRule, showItems);
        return null;
    }
}
