/*
 * Wraps a download service running in a separate process behind a binder interface. Each operation
 * first checks isConnected and, when unbound, delegates to NotConnectedFallback. Otherwise it
 * calls the remote service. A RemoteException becomes a printed stack trace plus a false or 0
 * result. Events come back through DownloadCallbackStub, which createCallback builds and
 * registerCallback hands to the service, and are forwarded to the MessageDispatcher singleton.
 */
package minomex;

import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.services.FileDownloadService;

public class DownloadServiceConnector extends BaseServiceConnector<DownloadServiceConnector.DownloadCallbackStub, DownloadIpcService> {

    public DownloadServiceConnector() {
        // Binds to the download library's separate-process service class.
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public DownloadIpcService asInterface(IBinder service) {
        return DownloadIpcService.Stub.asInterface(service);
    }

    @Override
    public void registerCallback(DownloadIpcService service, DownloadCallbackStub callback) throws RemoteException {
        service.registerCallback(callback);
    }

    @Override
    public boolean start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                         int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload, DownloadHeader headerMap,
                         boolean isWifiRequired) {
        // When unbound, the call goes to the fallback with only url, path and pathAsDirectory. The
        // other options are dropped.
        if (!isConnected())
            return NotConnectedFallback.start(url, path, pathAsDirectory);

        try {
            getService().start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinIntervalMillis, autoRetryTimes, forceReDownload, headerMap, isWifiRequired);
            // True means the remote call returned without a RemoteException.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public DownloadCallbackStub createCallback() {
        return new DownloadCallbackStub();
    }

    /**
     * Pause the task of the downloadId.
     */
    @Override
    public boolean pause(int id) {
        if (!isConnected())
            return NotConnectedFallback.pause(id);

        try {
            return getService().pause(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public byte getStatus(int id) {
        if (!isConnected())
            return NotConnectedFallback.getStatus(id);

        // Starts at 0, which is also what is returned when the remote call throws.
        byte stat = 0;
        try {
            stat = getService().getStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return stat;
    }

    @Override
    public boolean isDownloading(int id) {
        if (!isConnected())
            return NotConnectedFallback.isDownloading(id);

        try {
            return getService().isDownloading(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void unregisterCallback(DownloadIpcService service, DownloadCallbackStub callback) throws RemoteException {
        service.unregisterCallback(callback);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!this.isConnected()) {
            NotConnectedFallback.stopForeground(removeNotification);
            return;
        }

        try {
            getService().stopForeground(removeNotification);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so the foreground flag is false even if the remote call throws.
            // The not-connected branch returns earlier and leaves the flag unchanged.
            this.foreground = false;
        }
    }

    public static class DownloadCallbackStub extends DownloadIpcCallback.Stub {

        @Override
        public void onEvent(DownloadMessage model) throws RemoteException {
            // Passes each event from the service straight to the shared MessageDispatcher.
            MessageDispatcher.getInstance().dispatch(model);
        }
    }
}
