package org.hera.crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import minomex.CrashHandler;
import minomex.CrashReport;

/**
 * Stand-in for the org.hera.crash SDK's Java crash capture, which can't be had here.
 * init installs one uncaught-exception handler: on a crash it builds a CrashReport, lets each
 * added CrashHandler fill it, writes it to files/crash/ and hands the crash on to the handler
 * that was there before.
 */
public final class HeraCrash implements Thread.UncaughtExceptionHandler {

    public static final List<CrashHandler> handlers = new CopyOnWriteArrayList<>();

    private static HeraCrash installed;

    public final Thread.UncaughtExceptionHandler previous;
    public volatile Context context;

    private HeraCrash(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static synchronized void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof HeraCrash) {
            ((HeraCrash) current).context = context.getApplicationContext();
            installed = (HeraCrash) current;
            return;
        }
        installed = new HeraCrash(context.getApplicationContext(), current);
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    public static void addHandler(CrashHandler handler) {
        handlers.add(handler);
    }

    public static File reportDir(Context context) {
        return new File(context.getFilesDir(), "crash");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashReport report = new CrashReport();
            for (CrashHandler handler : handlers) {
                handler.fillReport(report, thread, throwable);
                handler.onCrash(report, thread, throwable);
            }
            write(report, thread, throwable);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void write(CrashReport report, Thread thread, Throwable throwable) throws Exception {
        File dir = reportDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        writer.println("thread: " + thread.getName());
        throwable.printStackTrace(writer);
        for (Map.Entry<String, String> entry : report.getBody().values.entrySet()) {
            writer.println(entry.getKey() + ": " + entry.getValue());
        }
        for (Map.Entry<String, String> entry : report.getExtras().values.entrySet()) {
            writer.println(entry.getKey() + ": " + entry.getValue());
        }
        writer.close();
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".txt"))) {
            out.write(text.toString().getBytes("UTF-8"));
        }
    }
}
