package minomex;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed's view model: pages the template feed (TemplateRepository.fetchTemplatePage) into
 * its page on a background thread, loads the user's saved templates, and keeps the template the
 * user picked.
 */
public final class HomeViewModel extends BaseViewModel<PageHost> implements FeedHost {
    /** The view type of a template card in the feed. */
    public static final int TYPE_TEMPLATE = 2;
    private static final int PAGE_SIZE = 20;

    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextFrom;
    private boolean loading;
    private TemplateItem selectedTemplate;

    /** What a load of the user's saved templates reports. */
    public interface LoadCallback<T> {
        void onSuccess(List<T> list);

        void onCancel();

        void onError(ApiException error);
    }

    /** Kotlin default form of reload(showLoading); mask bit 1 leaves showLoading out (true). */
    public static void reload(HomeViewModel viewModel, boolean showLoading, int mask, Object marker) {
        viewModel.reload((mask & 1) != 0 || showLoading);
    }

    /** Loads the first page again, in place of the shown ones. */
    public void reload(boolean showLoading) {
        load(0, false, showLoading);
    }

    /** Loads the next page after the shown ones. */
    public void loadMore() {
        load(nextFrom, true, false);
    }

    public void loadTemplates(LoadCallback<TemplateEntity> callback) {
        new Thread(() -> {
            try {
                List<TemplateEntity> templates = TemplateRepository.INSTANCE.getSelectableTemplates();
                main.post(() -> callback.onSuccess(templates));
            } catch (RuntimeException e) {
                main.post(() -> callback.onError(new ApiException(String.valueOf(e.getMessage()))));
            }
        }).start();
    }

    @Override
    public void selectTemplate(TemplateItem item) {
        selectedTemplate = item;
    }

    public TemplateItem getSelectedTemplate() {
        return selectedTemplate;
    }

    private void load(long startFrom, boolean append, boolean showLoading) {
        PageHost host = getHost();
        if (loading || host == null) {
            return;
        }
        loading = true;
        if (showLoading) {
            host.onLoadingChanged(true);
        }
        new Thread(() -> {
            try {
                PageResult<TemplateItem> page = TemplateRepository.INSTANCE.fetchTemplatePage(startFrom, PAGE_SIZE);
                main.post(() -> onPage(page, append, showLoading));
            } catch (Exception e) {
                main.post(() -> onFailed(e.getMessage(), showLoading));
            }
        }).start();
    }

    private void onPage(PageResult<TemplateItem> page, boolean append, boolean showLoading) {
        loading = false;
        nextFrom = page.getNextFrom();
        PageHost host = getHost();
        if (host == null) {
            return;
        }
        if (showLoading) {
            host.onLoadingChanged(false);
        }
        List<PageEntry> entries = new ArrayList<>();
        for (TemplateItem item : page.getItems()) {
            entries.add(new PageEntry(TYPE_TEMPLATE, item));
        }
        host.onDataLoaded(entries, append);
        host.onResult(!page.isEnd(), null);
    }

    private void onFailed(String message, boolean showLoading) {
        loading = false;
        PageHost host = getHost();
        if (host == null) {
            return;
        }
        if (showLoading) {
            host.onLoadingChanged(false);
        }
        host.onResult(null, message);
    }
}
