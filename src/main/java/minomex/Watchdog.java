package minomex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A daemon thread that checks every interval that the main thread still answers, while the
 * config's check allows it. A tick the main thread has not handled by the next check is a stall.
 */
public final class Watchdog extends Thread {

    public static Watchdog instance;

    public final WatchdogConfig config;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean tickHandled = true;
    public volatile int stalls;

    public Watchdog(WatchdogConfig config) {
        super("watchdog");
        this.config = config;
        setDaemon(true);
    }

    public static synchronized void init(Application application, WatchdogConfig config) {
        if (instance != null) {
            instance.interrupt();
        }
        instance = new Watchdog(config);
        instance.start();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(config.intervalSeconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (config.enabledCheck != null && !config.enabledCheck.isEnabled()) {
                continue;
            }
            if (!tickHandled) {
                stalls++;
                if (config.debug) {
                    Log.w("Watchdog", "main thread stalled, count " + stalls);
                }
            }
            tickHandled = false;
            mainHandler.post(() -> tickHandled = true);
        }
    }
}
