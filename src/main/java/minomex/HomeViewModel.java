package minomex;

import java.util.List;

/**
 * The home feed's view model: pages the template feed for its page and keeps the template the
 * user picked. The pages and the saved templates come from TemplateRepository, which is not in
 * the build yet; until it is, a load starts (the page shows it is loading) and nothing arrives.
 */
public final class HomeViewModel extends BaseViewModel<PageHost> implements FeedHost {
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

    /** Loads the first page again. */
    public void reload(boolean showLoading) {
        startLoad(showLoading);
    }

    /** Loads the next page. */
    public void loadMore() {
        startLoad(true);
    }

    public void loadTemplates(LoadCallback<TemplateEntity> callback) {
    }

    @Override
    public void selectTemplate(TemplateItem item) {
        selectedTemplate = item;
    }

    public TemplateItem getSelectedTemplate() {
        return selectedTemplate;
    }

    private void startLoad(boolean showLoading) {
        if (loading) {
            return;
        }
        loading = true;
        PageHost host = getHost();
        if (host != null && showLoading) {
            host.onLoadingChanged(true);
        }
    }
}
