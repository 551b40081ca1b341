// Stand-in for the mediation SDK's cached interstitial ad (not served): it loads at once and
// shows a plain placeholder (a toast), reporting shown and then dismissed.
package minomex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class CachedAd {
    public static final long EXPIRY_MILLIS = 60 * 60 * 1000L;
    public static final long SHOW_MILLIS = 2000L;

    public final Context context;
    public final String adUnitId;
    public final String requestToken;
    public final AdRequest request;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdLoadCallback loadCallback;
    public AdShowCallback showCallback;
    public long loadedAt;
    public boolean impressed;
    public boolean destroyed;

    public CachedAd(Context context, String adUnitId, String requestToken, AdRequest request) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestToken = requestToken;
        this.request = request;
    }

    public void setLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setShowCallback(AdShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public void load() {
        handler.post(() -> {
            loadedAt = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onLoaded(this, false);
            }
        });
    }

    public void show() {
        if (loadedAt == 0 || impressed || destroyed) {
            return;
        }
        impressed = true;
        InterstitialState.getInstance().showing = true;
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        if (showCallback != null) {
            showCallback.onAdShown();
        }
        handler.postDelayed(() -> {
            InterstitialState.getInstance().showing = false;
            if (showCallback != null) {
                showCallback.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    public boolean isExpired() {
        return loadedAt != 0 && System.currentTimeMillis() - loadedAt > EXPIRY_MILLIS;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLoaded() {
        return loadedAt != 0;
    }

    public void destroy() {
        destroyed = true;
        showCallback = null;
        loadCallback = null;
    }
}
