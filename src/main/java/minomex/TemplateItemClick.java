/*
 * A Kotlin one-argument function installed as the feed's URL-click listener. invoke casts its
 * argument to String and calls onItemClick. That method looks the id up in the adapter, hands the
 * result, even null, to the fragment's view model, and logs click analytics only when an item was
 * found.
 */
package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemplateItemClick extends Lambda implements Function1 {
    private final FeedAdapter adapter;
    private final HomeTemplateFragment fragment;
    TemplateItemClick(FeedAdapter adapter, HomeTemplateFragment fragment) {
        // The 1 is the arity of the Kotlin Lambda, which matches invoke taking one argument.
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    public void onItemClick(String itemId) {
        // The item may be null and is still forwarded to selectTemplate below.
        TemplateItem selectedItem = adapter.findTemplateItem(itemId);
        HomeViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.selectTemplate(selectedItem);
        }
        if (selectedItem != null) {
            String templateId = selectedItem.getId();
            String name = selectedItem.getName();
            // The topic id and type are turned into strings with String.valueOf for the analytics
            // call.
            String topicId = String.valueOf(selectedItem.getTopicId());
            String type = String.valueOf(selectedItem.getType());
            String recId = selectedItem.getRecId();

            AdAnalytics.logClick(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    templateId,
                    recId,
                    null, null, name, topicId, type,
                    StringDecoder.decode(""),
                    null,
                    null,
                    StringDecoder.decode(""),
                    3120, null);
        }
    }

    @Override
    public Object invoke(Object value) {
        // A non-String argument throws ClassCastException, while null passes through to the
        // lookup.
        onItemClick((String) value);
        return Unit.INSTANCE;
    }
}
