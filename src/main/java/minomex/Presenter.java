package minomex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * Loads the promotion tab: the template tags from the store server (the cached list when the
 * server can't be reached) and the promotions received for the tab (asked of the promotion server
 * when none have been received), and hands them to the page.
 */
public final class Presenter extends BaseViewModel<ListListener> {
    /** The position type under which the tab's promotions are kept in PromotionRepository. */
    public static final int PROMOTION_TYPE = 10;
    private static final String TAG = "Presenter";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugEnabled;
    private boolean loading;
    private List<PromotionInfo> shown;

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /** Loading true reloads the tab; the reload's promotions come back as a refresh. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            load(true);
        }
    }

    public void loadData() {
        load(false);
    }

    private void load(final boolean refresh) {
        executor.execute(() -> {
            final ArrayList<TagItem> tags = fetchTags();
            mainHandler.post(() -> {
                loading = false;
                ListListener host = getHost();
                if (host == null) {
                    return;
                }
                host.onListLoaded(tags);
                if (PromotionRepository.Companion.getPromotions(PROMOTION_TYPE).isEmpty()) {
                    PromotionRepository.Companion.checkUpdate(AppSdk.getContext(), received -> {
                        showPromotions(refresh);
                        return Unit.INSTANCE;
                    });
                } else {
                    showPromotions(refresh);
                }
            });
        });
    }

    private void showPromotions(boolean refresh) {
        ListListener host = getHost();
        if (host == null) {
            return;
        }
        shown = PromotionRepository.Companion.getPromotions(PROMOTION_TYPE);
        if (refresh) {
            host.onListRefresh(shown);
        } else {
            host.onListFetched(shown);
        }
    }

    private ArrayList<TagItem> fetchTags() {
        PageResult<TagItem> result;
        try {
            result = TemplateRepository.INSTANCE.fetchTagList();
        } catch (Exception e) {
            if (debugEnabled) {
                Log.d(TAG, "tag list failed", e);
            }
            result = TemplateRepository.INSTANCE.loadCachedTagList();
        }
        ArrayList<TagItem> tags = new ArrayList<>();
        if (result != null && result.getItems() != null) {
            tags.addAll(result.getItems());
        }
        return tags;
    }

    public void onItemClick(ListItem item, int index) {
        if (debugEnabled) {
            Log.d(TAG, "item " + index + " clicked");
        }
    }

    /** Back on the tab: promotions received meanwhile replace the shown ones. */
    public void onResume() {
        ListListener host = getHost();
        if (host == null || shown == null || loading) {
            return;
        }
        List<PromotionInfo> current = PromotionRepository.Companion.getPromotions(PROMOTION_TYPE);
        if (!current.equals(shown)) {
            shown = current;
            host.onPromotionsChanged(current);
        }
    }
}
