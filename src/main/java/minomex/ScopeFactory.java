package minomex;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Makes the coroutine scope a downloader launches its work in (on the main thread). */
public final class ScopeFactory {
    public static CoroutineScope create() {
        return CoroutineScopeKt.MainScope();
    }
}
