/*
 * Receives broadcasts and reacts in one of two ways. Two actions restart the DownloadManager
 * service; one of them does so only when its NetworkInfo extra reports a connection. Any other
 * action is treated as a task event carrying a TaskInfo extra. For those, dispatchEvent runs first
 * over the manager's global listeners and then over the listeners registered under the task's id,
 * if any. dispatchEvent maps the action string to one TaskListener callback. createIntentFilter
 * builds the filter this receiver is registered with.
 */
package minomex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.List;

public class NetworkEventReceiver extends BroadcastReceiver {

    /**
     * Calls the matching callback on each listener in list order. A null element stops the whole
     * dispatch, so listeners after it are not called. An action matching no branch calls nothing.
     */
    public final void dispatchEvent(String action, TaskInfo info, List<TaskListener> listeners) {
        Iterator<TaskListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TaskListener downloadListener = iterator.next();
            if(downloadListener == null){
                return;
            }
            if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onStart(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onPause(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onResume(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onFinish(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onFail(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onCancel(info);
            } else if (action.equals(StringDecoder.decode(""))) {
                // The last three branches pass only the task id, not the whole TaskInfo.
                downloadListener.onIdPause(info.id);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onIdResume(info.id);
            } else if (action.equals(StringDecoder.decode(""))) {
                downloadListener.onIdCancel(info.id);
            }
        }
    }

    /**
     * One action is set in the constructor and nine more are added, so the filter matches up to
     * ten actions.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        return intentFilter;
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // A broadcast with no action or an empty action is ignored.
        if (action == null || "".equals(action)) {
            return;
        }

        if (action.equals(StringDecoder.decode(""))) {
            // startService runs on a new thread so onReceive returns without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance(context).startService(true, true);
                }
            }).start();
        } else if (action.equals(StringDecoder.decode(""))) {

            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(StringDecoder.decode(""));
            // A missing NetworkInfo or one that is not connected drops the broadcast, so only a
            // connect event restarts the service.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return;
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    DownloadManager.getInstance(context).startService(true, true);
                }
            }).start();
        } else {

            // Every remaining action is treated as a task event; without a TaskInfo extra, nothing
            // is dispatched.
            TaskInfo taskInfo = (TaskInfo) intent.getParcelableExtra(StringDecoder.decode(""));
            if (taskInfo == null ) {
                return;
            }
            DownloadManager manager = DownloadManager.getInstance(context);
            dispatchEvent(action, taskInfo, manager.getListeners());
            // Listeners registered for this task id run after the global ones. With no entry for
            // the id, only the global listeners hear the event.
            List<TaskListener> listeners = manager.getIdListeners().get(taskInfo.id);
            if (listeners != null) {
                dispatchEvent(action, taskInfo, listeners);
            }
        }
    }

}
