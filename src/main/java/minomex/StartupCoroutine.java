/*
 * Holds the tail of startup that initConditional launches on an IO scope. It has no suspension
 * points, so it runs in one pass: services, downloads, receivers, stats, the feature toggle, sync
 * scheduling and launch tasks, in that order. invoke builds a fresh copy through create, so each
 * launch starts at label 0 with the same Application.
 */
package minomex;

import android.app.Application;

import com.bramerel.edit.free.CameraApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

public final class StartupCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Application application;
    public int label;

    public StartupCoroutine(Application application, Continuation<? super StartupCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartupCoroutine(application, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any label other than 0 means the coroutine was resumed, which never happens because this
        // body does not suspend.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        ResultKt.throwOnFailure(result);

        // Services start here on this path, whereas initMain starts them inline.
        CameraApp.Companion.startServices();
        DownloadManager.getInstance(application).onAppCreate(application);
        ReceiverRegistry.register(application);
        StatsReporter.Companion.getInstance().init(application);

        if (SettingsStore.getInstance().isFeatureEnabled()) {
            FeatureToggle.enable();
        } else {
            FeatureToggle.disable();
        }

        // SyncScheduler runs only on this path; the deferred path in AppInitializer calls
        // BackgroundTasks instead.
        SyncScheduler.INSTANCE.schedule();

        LaunchTasks.run(application);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each call creates a new instance and runs it immediately with a Unit result.
        return ((StartupCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
