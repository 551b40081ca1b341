package minomex;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * A page fragment: its layout is set in onLayoutCreated, its views are found once and kept, the
 * view models bound to it live as long as it does, and with auto load on it refreshes the first
 * time it is shown.
 */
public class BaseFragment extends Fragment {
    private int contentLayoutId;
    private boolean autoLoad;
    private boolean loaded;
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final List<BaseViewModel> viewModels = new ArrayList<>();
    private BaseActivity host;
    private CoroutineScope taskScope;

    /** A presenter's page: the activity that attached it, until release. */
    public final void attach(BaseActivity host) {
        this.host = host;
    }

    public final BaseActivity host() {
        return host;
    }

    /** The presenter's tasks run here, on the main thread, and stop at release. */
    public final CoroutineScope getTaskScope() {
        if (taskScope == null) {
            taskScope = CoroutineScopeKt.MainScope();
        }
        return taskScope;
    }

    /** The page is gone: its tasks stop and it is no longer the host. */
    public void release() {
        if (taskScope != null) {
            CoroutineScopeKt.cancel(taskScope, null);
        }
        host = null;
    }

    /** Called before the view is made; a page sets its layout here. */
    public void onLayoutCreated(Bundle savedInstanceState) {
    }

    public final void setContentLayout(int layoutId) {
        this.contentLayoutId = layoutId;
    }

    /** Called once the view is made. */
    public void setupPage() {
    }

    /** Loads the page's data; with auto load on, the first onResume calls it. */
    public void onRefresh() {
    }

    public final void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @SuppressWarnings("unchecked")
    public final void bindViewModel(BaseViewModel viewModel) {
        viewModel.attach(this);
        viewModels.add(viewModel);
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onLayoutCreated(savedInstanceState);
        if (contentLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(contentLayoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoLoad && !loaded) {
            loaded = true;
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseViewModel viewModel : viewModels) {
            viewModel.release();
        }
        viewModels.clear();
    }
}
