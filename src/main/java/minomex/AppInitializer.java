/*
 * Runs application startup along one of two paths: initMain for full startup, or initConditional,
 * where most module setup depends on bootstrap.shouldInit. Both paths first mark the class
 * initialized, set up crash and ANR capture and native libraries, and send one startup event with
 * a Bundle. Both then stop early if TamperDetector reports the app as compromised. After that
 * check, initMain runs the rest of its setup inline and hands the remaining work to a coroutine
 * that waits three seconds on the IO dispatcher. initConditional hands its remaining work to
 * StartupCoroutine instead.
 */
package minomex;

import android.app.Application;
import android.os.Bundle;

import com.bramerel.edit.free.CameraApp;

import org.corelab.fornax.Fornax;
import org.hera.crash.ndk.ANRCapture;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 应用生命周期管理入口
 * 统筹所有模块的初始化时机与顺序
 */
public final class AppInitializer {

    /**
     * Shared by both startup paths and by the deferred coroutine, which reaches it through
     * getBootstrap.
     */
    public final Bootstrap bootstrap = new Bootstrap();

    /**
     * Created on the first launchDeferredInit call and reused afterwards, so repeated calls launch
     * into the same IO scope.
     */
    public CoroutineScope scope;

    public static final Companion companion = new Companion(null);
    /**
     * Set true at the start of either init path, before the tamper check, so it stays true even
     * when startup returns early.
     */
    public static boolean initialized = false;

    public static final class Companion {
        public Companion() {}

        /**
         * Delegates to the static flag, so it reports true as soon as either init path has begun,
         * not when it has finished.
         */
        public final boolean isStarted() {
            return AppInitializer.isInitialized();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final boolean isInitialized() { return initialized; }

    /**
     * Static accessor that the local coroutine class in launchDeferredInit uses to reach this
     * instance's bootstrap.
     */
    public static final Bootstrap getBootstrap(AppInitializer instance) { return instance.bootstrap; }

    public final void initMain(final Application application) {
        initialized = true;
        // The SDK context is set before any sendEvent call in this method.
        AppSdk.initContext(CameraApp.Companion.getInstance());

        PrefsStore.INSTANCE.setTimeout(10000L);
        CrashReporter.init(application);
        CrashLogger.init(application);
        ANRCapture.nativeInit();
        NativeLibs.load();
        StartupHooks.noOp();
        // Routes are registered unconditionally here, whereas initConditional registers them only
        // when shouldInit is true.
        DeepLinkRouter.companion.setNavigator(RouteConfig.INSTANCE.getRoutes());

        String category = StringDecoder.decode("");
        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        // If a Fornax call throws, the error is swallowed and the Bundle is sent without this
        // entry; otherwise the value is the device id and version joined by a comma.
        try { extras.putString(StringDecoder.decode(""), Fornax.deviceId() + "," + Fornax.version()); } catch (Throwable ignored) {}
        Unit unit = Unit.INSTANCE;
        // initConditional sends the same category and event id.
        AppSdk.sendEvent(category, 67244405, extras);

        // A fresh Throwable carries the current call stack into TamperDetector. On compromise
        // every step below is skipped, but crash capture and the event have already run.
        if (new TamperDetector(new Throwable()).isCompromised()) {
            return;
        }
        // Consent setup comes before bootstrap.initAll and before the watchdog, whose enabled
        // check reads PrivacyPolicy.
        initPrivacyUI(application);
        CameraApp.Companion.startServices();
        bootstrap.initAll(application);
        initWatchdog(application);
        recordWakeTime(application);
        SessionTag.id(StringDecoder.decode(""));
        bootstrap.initTracker(application);
        UpgradeManager.check();
        // Last step; the remaining startup work runs on IO after a three-second delay.
        launchDeferredInit(application);
    }

    /**
     * Crash capture, the session tag, config sync and the event run in every case. Route
     * registration and the module block after the tamper check run only when shouldInit is true.
     * Unlike initMain, this path sets neither the AppSdk context nor the prefs timeout.
     */
    public final void initConditional(Application application) {
        initialized = true;
        CrashReporter.init(application);
        CrashLogger.init(application);
        ANRCapture.nativeInit();
        NativeLibs.load();
        StartupHooks.noOp();
        SessionTag.id(StringDecoder.decode(""));
        // Read once and reused by all three gated blocks, so they always agree.
        boolean shouldInit = bootstrap.shouldInit();
        if (shouldInit) {
            DeepLinkRouter.companion.setNavigator(RouteConfig.INSTANCE.getRoutes());
        }

        String category = StringDecoder.decode("");
        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        try { extras.putString(StringDecoder.decode(""), Fornax.deviceId() + "," + Fornax.version()); } catch (Throwable ignored) {}
        Unit unit = Unit.INSTANCE;
        AppSdk.sendEvent(category, 67244405, extras);

        if (new TamperDetector(new Throwable()).isCompromised()) {
            return;
        }
        if (shouldInit) {
            // prepare runs here before initAll; initMain calls prepare only later, inside its
            // deferred coroutine.
            bootstrap.prepare(application);
            initPrivacyUI(application);
            bootstrap.initAll(application);
            PushSetup.init(application);
            ResourceLoader.init(application.getApplicationContext());
            BackgroundTasks.schedule();
            initWatchdog(application);
            recordWakeTime(application);
        }
        // Runs whether or not shouldInit is true, but only after the tamper check has passed.
        ConfigSync.INSTANCE.sync();
        // 当前进程名与包名拼接后的名称一致时直接返回
        if (ObjectUtils.areEqual(ProcessUtils.getProcessName(),
                ObjectUtils.concat(application.getPackageName(), StringDecoder.decode("")))) {
            // Returning here means this process never launches StartupCoroutine.
            return;
        }
        if (shouldInit) {
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            // A new IO scope is built on every call and is not stored in the scope field, unlike
            // in launchDeferredInit.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupCoroutine(application, null));
        }
    }

    /**
     * Stores the current wall-clock milliseconds into CameraApp.registerWakeTime only when AppSdk
     * reports it is initialized; any exception from the write is ignored.
     */
    public final void recordWakeTime(Application application) {
        if (!AppSdk.isInitialized()) {
            return;
        }
        try {
            CameraApp.registerWakeTime = System.currentTimeMillis();
        } catch (Exception ignored) {}
    }

    public final void initPrivacyUI(Application application) {
        ConsentManager.init(application);
        // The registered listener, onConsentChanged, ignores its argument, so consent changes
        // trigger nothing here.
        ConsentManager.setListener(AppInitializer::onConsentChanged);
    }

    public final void initDataLayer(Application application) {
        new DataLayer().init(application);
    }

    /**
     * Reuses the stored scope or creates and stores a new IO scope, then launches a coroutine that
     * runs the deferred startup tasks after three seconds.
     */
    public final void launchDeferredInit(final Application application) {
        CoroutineScope scope_holder = scope;
        if (scope_holder == null) {
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            scope_holder = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            this.scope = scope_holder;
        }
        // A two-state machine: label 0 is the first entry and label 1 is the resume after the
        // delay. Any other label throws.
        final class LaunchCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

            public int label;

            public LaunchCoroutine(Continuation<? super LaunchCoroutine> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new LaunchCoroutine((Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        label = 1;
                        // If delay suspends, the coroutine returns and is later resumed with label
                        // 1, reaching case 1 and then the tasks below. If delay completes without
                        // suspending, control falls straight through.
                        if (DelayKt.delay(3000L, this) == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                        break;
                    case 1:
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException(StringDecoder.decode(""));
                }

                // Runs in this order on the IO dispatcher once the delay ends, including a second
                // bootstrap.prepare on this instance's bootstrap.
                ConfigSync.INSTANCE.sync();
                AppInitializer.getBootstrap(AppInitializer.this).prepare(application);
                ReceiverRegistry.register(application);
                DownloadManager.getInstance(application).onAppCreate(application);
                BackgroundTasks.schedule();
                PushSetup.init(application);
                ResourceLoader.init(application.getApplicationContext());
                StatsReporter.Companion.getInstance().init(application);
                LaunchTasks.run(application);

                // The toggle is set on every run to match the stored setting, whether that setting
                // is on or off.
                if (SettingsStore.getInstance().isFeatureEnabled()) {
                    FeatureToggle.enable();
                } else {
                    FeatureToggle.disable();
                }

                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
                // Builds a fresh instance through create, so each launch starts at label 0.
                return ((LaunchCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        BuildersKt.launch(scope_holder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchCoroutine(null));
    }

    /**
     * The watchdog checks isPolicyAccepted to decide whether it is enabled, runs with debug off
     * and an interval of 30, and forwards events through logEvent.
     */
    public final void initWatchdog(Application application) {
        WatchdogConfig.Builder builder = new WatchdogConfig.Builder();
        builder.setEnabledCheck(AppInitializer::isPolicyAccepted);
        builder.setDebug(false);
        builder.setInterval(30);
        Watchdog.init(application, builder.build());
        EventBridge.setHandler(AppInitializer::logEvent);
        // A listener with empty callbacks is added to PrefsStore only when AppSdk is not yet
        // initialized.
        if (!AppSdk.isInitialized()) {
            PrefsStore.INSTANCE.addListener(new EmptyCallback());
        }
        initDataLayer(application);
    }

    /**
     * Forwards bridged events to AppSdk under a decoded category, passing the caller's id and
     * Bundle unchanged.
     */
    public static final void logEvent(int eventId, Bundle params) {
        AppSdk.sendEvent(StringDecoder.decode(""), eventId, params);
    }

    public static final void onConsentChanged(boolean dirty) {}

    public static final boolean isPolicyAccepted() {
        return PrivacyPolicy.isAccepted();
    }
}
