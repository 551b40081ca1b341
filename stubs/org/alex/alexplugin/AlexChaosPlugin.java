// Stand-in for the app plugin of the com.chaos JS bridge (org.alex.alexplugin, not served): hands the
// page's location, share, image-save and download calls to the handlers in minomex.RecognizerHolder.
// Saving and downloading run off the main thread; each call answers {success}.
package org.alex.alexplugin;

import com.chaos.engine.js.ChaosPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import minomex.DownloadCallback;
import minomex.ImageCallback;
import minomex.LocationChecker;
import minomex.RecognizerHolder;
import minomex.ShareCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AlexChaosPlugin extends ChaosPlugin {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @Override
    public boolean execute(String action, JSONObject a, Reply reply) {
        RecognizerHolder holder = RecognizerHolder.INSTANCE;
        switch (action) {
            case "checkLocation": {
                LocationChecker checker = holder.getPermissionChecker();
                reply.send(result(checker != null && checker.checkLocationPermission()));
                return true;
            }
            case "share": {
                ShareCallback share = holder.getShareCallback();
                if (share != null) {
                    share.onShare(a.optString("title"), a.optString("text"), a.optString("imageUrl"),
                            a.optString("link"), a.optString("channelId"));
                }
                reply.send(result(share != null));
                return true;
            }
            case "saveImageFromCache":
            case "saveImage": {
                ImageCallback images = holder.getImageCallback();
                String url = a.optString("url");
                WORKER.execute(() -> reply.send(result(images != null && (action.equals("saveImage")
                        ? images.saveFromUrl(url) : images.saveFromCache(url)))));
                return true;
            }
            case "download": {
                DownloadCallback download = holder.getDownloadCallback();
                WORKER.execute(() -> reply.send(result(download != null && download.onDownload(a.optString("title"),
                        a.optString("subtitle"), a.optString("imageUrl"), a.optString("channelId"), a.optString("link")))));
                return true;
            }
            case "shareImage": {
                DownloadCallback download = holder.getDownloadCallback();
                if (download != null) {
                    download.onShareImage(a.optString("url"), a.optString("username"), a.optString("avatarUrl"));
                }
                reply.send(result(download != null));
                return true;
            }
            case "shareLink": {
                DownloadCallback download = holder.getDownloadCallback();
                if (download != null) {
                    download.onShareLink(a.optString("title"), a.optString("subtitle"), a.optString("imageUrl"),
                            a.optString("channelId"), a.optString("link"), a.optString("extra1"),
                            a.optString("extra0"), a.optString("extra"));
                }
                reply.send(result(download != null));
                return true;
            }
            default:
                return false;
        }
    }

    private static JSONObject result(boolean success) {
        try {
            return new JSONObject().put("success", success);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
