/*
 * Base class for a provider. Subclasses must supply an id, an ad type and a default download
 * delegate. The base gives fixed answers for every other hook: shouldRefresh and shouldLoad return
 * true, the other yes/no checks return false, and the dialog, view, extra-info and load-option
 * factories return null. Two helpers are created lazily and cached in public fields. Both getters
 * use a double-checked lock on this instance and fall back to another source when the first one
 * yields nothing.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

public abstract class AbstractProvider {
    /**
     * Stays null until getCachedImpl fills it; a null result there leaves it null so the next call
     * tries again.
     */
    public DownloadDelegate cachedImpl;
    /**
     * Filled by getCachedHelper on first use.
     */
    public ImageLoader cachedHelper;

    public abstract String id();

    public abstract DownloadDelegate createDefaultImpl();
    public abstract int getAdType();

    public Class<AbstractProvider> getType() {
        return AbstractProvider.class;
    }

    /**
     * Returns 3,600,000 ms; the two methods below give 900,000 ms and 172,800,000 ms.
     */
    public long getOneHourMillis() {
        return TimeUnit.HOURS.toMillis(1);
    }

    public long getFifteenMinuteMillis() {
        return TimeUnit.MINUTES.toMillis(15);
    }

    public long getFortyEightHourMillis() {
        return TimeUnit.HOURS.toMillis(48);
    }

    public boolean isEnabled() {
        return false;
    }

    public int getDisplayType() {
        return 4;
    }

    public Drawable getPlaceholder(Context context) {
        return null;
    }

    public boolean shouldRefresh(Context context) {
        return true;
    }

    public boolean shouldLoad(Context context, LoadConfig.Options loadOptions) {
        return true;
    }

    public boolean shouldPreload(Context context, AdParams params) {
        return false;
    }

    public boolean shouldShowBanner(Context context) {
        return false;
    }

    public boolean shouldHandleUrl(Context context, String str) {
        return false;
    }

    public boolean shouldShowAd(Context context, @Nullable AdParams params) {
        return false;
    }

    public boolean shouldDismiss(Context context, AdParams params) {
        return false;
    }

    public boolean shouldReload(Context context, AdParams params) {
        return false;
    }

    public AdHandle createDialog(Activity activity, AdParams params) {
        return null;
    }

    public AdHandle loadView(Context context, AdParams params) {
        return null;
    }

    public AdType getExtraInfo() {
        return null;
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /**
     * Loads a class by name and calls its no-argument constructor, even a private one. Any failure
     * (class missing, no such constructor, constructor throwing) returns null. The cast is
     * unchecked, so a type mismatch only shows up as a ClassCastException where the caller assigns
     * the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T instantiate(String str) {
        Object obj;
        try {
            Constructor<?> declaredConstructor = Class.forName(str).getDeclaredConstructor(new Class[0]);
            declaredConstructor.setAccessible(true);
            obj = declaredConstructor.newInstance(new Object[0]);
        } catch (Exception ignored) {
            obj = null;
        }
        return (T) obj;
    }

    public DownloadDelegate getCachedImpl() {
        // The outer check lets later calls skip the lock; the inner check stops two threads that
        // both saw null from creating two delegates.
        if (this.cachedImpl == null) {
            synchronized (this) {
                if (this.cachedImpl == null) {
                    this.cachedImpl = createDefaultImpl();
                    // Falls back to reflective creation only when the subclass returns null. If
                    // that also gives null, the field stays empty.
                    if (this.cachedImpl == null) {
                        this.cachedImpl = (DownloadDelegate) instantiate(StringDecoder.decode(""));
                    }
                }
            }
        }
        return this.cachedImpl;
    }

    public ImageLoader getCachedHelper() {
        if (this.cachedHelper == null) {
            synchronized (this) {
                if (this.cachedHelper == null) {
                    try {
                        // Calls a static no-argument method (null receiver) on a class found by
                        // name. Any exception, including a failed cast, installs
                        // DefaultImageLoader. A method that returns null leaves the field null, so
                        // the next call repeats the lookup.
                        this.cachedHelper = (ImageLoader) Class.forName(StringDecoder.decode("")).getDeclaredMethod(StringDecoder.decode("")).invoke(null, new Object[0]);
                    } catch (Exception ignored) {
                        this.cachedHelper = new DefaultImageLoader();
                    }
                }
            }
        }
        return this.cachedHelper;
    }

    public LoadResult getLoadOptions(LoadConfig.Options loadOptions) {
        return null;
    }
}
