/*
 * Routes loading events to IconListAdapter instances held in a SparseArray keyed by an int usage
 * code. Each dispatch method looks up the adapter for its usage at call time and forwards one call
 * to it. When no adapter is registered for that code, the call does nothing. The Integer-taking
 * variants also return early on null. clearAll detaches listeners from every registered adapter
 * but leaves the adapters in the array.
 */
package minomex;

import android.util.SparseArray;

import java.util.List;

public final class CallbackDispatcher {
    /**
     * Shared with the caller that passed it in, so adapters added or removed there are seen by
     * later dispatches.
     */
    public final SparseArray<IconListAdapter> callbacks;

    public final void clearAll() {
        // The size is read once before the loop, and the early return is needed because the
        // do-while body runs before its first check.
        int callbackCount = this.callbacks.size();
        if (callbackCount <= 0) {
            return;
        }
        int i = 0;
        do {
            int index = i;
            i++;
            this.callbacks.keyAt(index);
            IconListAdapter callback = this.callbacks.valueAt(index);
            // All three listeners are nulled, but the adapter stays in the array and still
            // receives later dispatches.
            callback.setSelectListener(null);
            callback.setItemClickListener(null);
            callback.setLoadListener(null);
        } while (i < callbackCount);
    }

    public void dispatchStart(Integer usage) {
        if (usage == null) {
            return;
        }
        int i = usage.intValue();
        IconListAdapter adapter = this.callbacks.get(i);
        if (adapter != null) {
            adapter.onLoadStarted();
        }
    }

    /**
     * Only list and append reach addGroups.
     */
    public void dispatchList(int usage, List<IconGroup> list, boolean append, boolean overlay) {
        IconListAdapter adapter = this.callbacks.get(usage);
        if (adapter != null) {
            adapter.addGroups(list, append);
        }
    }

    public void dispatchListItems(int usage, List<? extends TemplateItem> list, boolean append) {
        IconListAdapter adapter = this.callbacks.get(usage);
        if (adapter != null) {
            adapter.addItems(list, append);
        }
    }

    public void dispatchProgress(int usage, String label, int percent) {
        IconListAdapter adapter = this.callbacks.get(usage);
        if (adapter != null) {
            adapter.updateProgress(label, percent);
        }
    }

    public void dispatchStatus(int usage, String label, String message) {
        IconListAdapter adapter = this.callbacks.get(usage);
        if (adapter != null) {
            adapter.finishDownload(label, message);
        }
    }

    public void dispatchCancel(Integer usage) {
        if (usage == null) {
            return;
        }
        int i = usage.intValue();
        IconListAdapter adapter = this.callbacks.get(i);
        if (adapter != null) {
            adapter.onLoadCancelled();
        }
    }

    public void dispatchComplete(Integer usage) {
        if (usage == null) {
            return;
        }
        int i = usage.intValue();
        IconListAdapter adapter = this.callbacks.get(i);
        if (adapter != null) {
            adapter.onLoadFinished();
        }
    }

    /**
     * Forwards target and callback to the adapter's cancelTask for that usage.
     */
    public void dispatchItem(int usage, String target, TaskCallback callback) {
        IconListAdapter adapter = this.callbacks.get(usage);
        if (adapter != null) {
            adapter.cancelTask(target, callback);
        }
    }

    public CallbackDispatcher(SparseArray<IconListAdapter> callbacks) {
        this.callbacks = callbacks;
    }
}
