/*
 * Starts and configures the ad SDK once per process. initInternal stores the application context
 * and config, then loads mediation adapters in two groups: the main-thread group on the calling
 * thread, and the work-thread group either on a background executor or inline. It then hooks up
 * cloud-config syncing. loadAdapters looks up the group for a thread mode, attaches init and error
 * listeners to each adapter item, and reports each outcome through LogEvent. Loading is skipped
 * while config is null, so initInternal must run before loadOnMainThread or loadOnWorkThread do
 * anything; all state lives in static fields shared across the process.
 */
package minomex;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdSdk {

    /**
     * Master switch, true once the class has loaded; isSdkAvailable also needs the config
     * repository to report available.
     */
    public static boolean enabled;
    public static Context appContext;
    public static AdConfig config;

    /**
     * Set by initInternal and never reset in this class, which makes later init calls no-ops.
     */
    public static boolean initialized;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        enabled = true;
    }

    public static void setEnabled(boolean enabled) {
        AdSdk.enabled = enabled;
    }

    public static boolean isSdkAvailable() {
        // Reads the repository through AppSdk's context, not appContext, so it does not depend on
        // initInternal having run.
        return enabled && ConfigRepository.getInstance(AppSdk.getContext()).isAvailable();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static AdConfig getConfig() {
        return config;
    }

    /**
     * A worker counts as loaded only after isSupport, AdapterChecker.check and init(context) all
     * pass. An unsupported worker, a failed check, an init throwable and an item error each report
     * their own LogEvent, carrying the worker class name or a stack trace instead.
     */
    public static void loadAdapters(@NonNull final Context context, @NonNull final Adapter.ThreadMode mode) {
        final AtomicInteger counter = new AtomicInteger(0);
        final List<String> ids = new ArrayList<>();

        // Guava's or() substitutes an empty map when the collector returns nothing, which then
        // leads to the missing-group branch below.
        Map adapterMap = (Map) AdapterCollector.collect().or(Collections.emptyMap());
        AdapterGroup group = (AdapterGroup) adapterMap.get(mode);
        if (group != null) {
            Optional<Collection<AdapterItem>> optional = group.getAdapters();
            if (optional.isPresent()) {
                Collection<AdapterItem> toInit = optional.get();
                // An empty group, an absent collection and a missing group each report one event
                // and install no listeners.
                if (toInit.isEmpty()) {
                    LogEvent event = new LogEvent();
                    event.setModule(StringDecoder.decode(""));
                    event.setAction(StringDecoder.decode(""));
                    event.setMode(mode.name());
                    event.setStage(StringDecoder.decode(""));
                    event.build().report();
                } else {
                    for (AdapterItem item : toInit) {
                        // The listener captures counter and ids, so a worker that initialises adds
                        // to the summary only if this callback runs before the summary below is
                        // built.
                        item.setInitListener(new Listener3<BaseCustomNetWork>() {
                            @Override
                            public void onEvent(BaseCustomNetWork worker) {
                                if (worker.isSupport()) {
                                    if (AdapterChecker.check(worker)) {
                                        try {
                                            worker.init(context);
                                            counter.getAndIncrement();
                                            ids.add(worker.getSourceParseTag());
                                        } catch (Throwable e) {
                                            LogEvent event = new LogEvent();
                                            event.setModule(StringDecoder.decode(""));
                                            event.setAction(StringDecoder.decode(""));
                                            event.setMode(mode.name());
                                            event.setStage(StringDecoder.decode(""));
                                            event.setDetail(worker.getClass().getName());
                                            event.setError(Log.getStackTraceString(e));
                                            event.build().report();
                                        }
                                    } else {
                                        LogEvent event = new LogEvent();
                                        event.setModule(StringDecoder.decode(""));
                                        event.setAction(StringDecoder.decode(""));
                                        event.setMode(mode.name());
                                        event.setStage(StringDecoder.decode(""));
                                        event.setDetail(worker.getClass().getName());
                                        event.build().report();
                                    }
                                } else {
                                    LogEvent event = new LogEvent();
                                    event.setModule(StringDecoder.decode(""));
                                    event.setAction(StringDecoder.decode(""));
                                    event.setMode(mode.name());
                                    event.setStage(StringDecoder.decode(""));
                                    event.setDetail(worker.getClass().getName());
                                    event.build().report();
                                }
                            }
                        });
                        item.setErrorListener(new Listener3<Throwable>() {
                            @Override
                            public void onEvent(Throwable e) {
                                LogEvent event = new LogEvent();
                                event.setModule(StringDecoder.decode(""));
                                event.setAction(StringDecoder.decode(""));
                                event.setMode(mode.name());
                                event.setStage(StringDecoder.decode(""));
                                event.setDetail(Log.getStackTraceString(e));
                                event.build().report();
                            }
                        });
                    }
                }
            } else {
                LogEvent event = new LogEvent();
                event.setModule(StringDecoder.decode(""));
                event.setAction(StringDecoder.decode(""));
                event.setMode(mode.name());
                event.setStage(StringDecoder.decode(""));
                event.build().report();
            }
        } else {
            LogEvent event = new LogEvent();
            event.setModule(StringDecoder.decode(""));
            event.setAction(StringDecoder.decode(""));
            event.setMode(mode.name());
            event.setStage(StringDecoder.decode(""));
            event.build().report();
        }

        // Summary for this mode: the count of workers whose init succeeded so far, plus their
        // source tags; for example, two successes give count 2 and a two-element list string.
        LogEvent event = new LogEvent();
        event.setModule(StringDecoder.decode(""));
        event.setAction(StringDecoder.decode(""));
        event.setMode(mode.name());
        event.setCount(counter.get());
        event.setDetail(Iterables.toString(ids));
        event.build().report();
    }

    public static void loadOnMainThread(Context context) {
        // A null config means initInternal has not stored one yet, so nothing loads.
        if (config != null) {
            loadAdapters(context, Adapter.ThreadMode.MainThread);
        }
    }

    public static void loadOnWorkThread(Context context) {
        if (config != null) {
            loadAdapters(context, Adapter.ThreadMode.WorkThread);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void record(String value) {
        AdLogger2.record(value);
    }

    public static void initInternal(final Application app, final AdConfig adSdkConfig, final boolean asyncLoad) {
        // Both arguments are checked before the initialized guard, so a null argument throws even
        // on a repeated call.
        if (app == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        if (adSdkConfig == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        if (initialized) {
            return;
        }
        // Set before any loading, so a call made while this one is still running returns at the
        // guard above.
        initialized = true;
        AdSdk.appContext = app.getApplicationContext();
        AdSdk.config = adSdkConfig;

        ProcessInitializer.initialize(app);

        // Main-thread adapters load synchronously on whatever thread called init.
        loadOnMainThread(appContext);

        // The runnable is always queued, but it does the work-thread load only when asyncLoad is
        // true; otherwise that load happens inline on the next lines.
        ExecutorHolder2.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (asyncLoad) {
                    loadAsync(AdSdk.getAppContext());
                }
            }
        });
        if (!asyncLoad) {
            loadOnWorkThread(appContext);
        }

        // 云控
        CloudConfigManager.addListener(new AppSdk.CloudFileListener() {
            @Override
            public void onCloudFileUpdated(String name) {
                CloudConfigManager.getInstance(AppSdk.getContext()).sync();
            }
        });

        // The listener registered above makes each later cloud file update trigger another sync;
        // this call does the first sync.
        CloudConfigManager.getInstance(AppSdk.getContext()).sync();

        // Flushed last, after the inline loads and the first sync.
        AdLogger2.flush();
    }

    public static void loadAsync(Context context) {
        AdSdk.loadOnWorkThread(context);
    }

    public static void init(final Application app, final AdConfig adSdkConfig) {
        // Public entry point; always requests asynchronous work-thread loading.
        AdSdk.initInternal(app, adSdkConfig, true);
    }
}
