package minomex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The owner of a classify tab's adapter: fetches the pages it asks for from TemplateRepository off
 * the main thread and hands each result back to it. A page goes to addTemplates, the last page
 * also to dispatchLoadState; without a network the adapter gets onLoadFinished, and on a failed
 * request onRefreshFinished.
 */
public final class TemplatePageLoader implements ItemListener {
    public static final int PAGE_SIZE = 21;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final TabResourceRecyclerViewAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Where the next page starts, as the last reply's "nextFrom" gave it. */
    private long nextFrom;

    public TemplatePageLoader(Context context, TabResourceRecyclerViewAdapter adapter) {
        this.context = context.getApplicationContext();
        this.adapter = adapter;
    }

    @Override
    public void onRequestPage(int classifyId, int pageIndex) {
        if (!isNetworkConnected()) {
            adapter.onLoadFinished();
            return;
        }
        long startFrom = pageIndex == 0 ? 0 : nextFrom;
        executor.execute(() -> {
            try {
                // The first page is also kept in the repository's cache.
                PageResult<TemplateItem> page = TemplateRepository.INSTANCE.fetchTemplateList(classifyId, startFrom, PAGE_SIZE, startFrom == 0);
                mainHandler.post(() -> {
                    nextFrom = page.getNextFrom();
                    adapter.addTemplates(page.getItems(), false);
                    if (page.isEnd()) {
                        adapter.dispatchLoadState();
                    }
                });
            } catch (ApiException e) {
                mainHandler.post(adapter::onRefreshFinished);
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Using and downloading a template belong to the editor, which no screen of this tree hosts.
     */
    @Override
    public void onItemClicked(String id, String classifyName) {
    }

    @Override
    public void onTemplateItemClicked(int classifyId, String classifyName, TemplateItem item) {
    }

    @Override
    public void onItemDownload(int classifyId, String classifyName, TemplateItem item) {
    }
}
