/*
 * Records the main looper's recent message log lines and attaches them to crash reports. init
 * installs one shared handler and points the main looper's message logging at it. println then
 * keeps a rolling window of the last ten lines. When a crash arrives, onCrash turns logging off
 * and writes the recent lines, the thread count and a text dump of every thread's stack into the
 * report extras.
 */
package minomex;

import android.content.Context;
import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import org.hera.crash.HeraCrash;

/**
 * Keeps the last main looper messages and adds them, together with a dump of all
 * thread stacks, to a crash report.
 */
public class CrashLogger extends CrashHandler implements Printer
{
    public final static ArrayList<String> recentLogs = new ArrayList<>();

    public static CrashLogger instance;

    /**
     * Starts keeping the main looper's messages and adds them to each crash report.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            // Created once; later init calls only re-attach the looper logging.
            instance = new CrashLogger();
            HeraCrash.addHandler(instance);
        }
        Looper.getMainLooper().setMessageLogging(instance);
    }

    public static byte[] dumpThreads(final Map<Thread, StackTraceElement[]> traces) throws IOException
    {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bytes));
        for (Map.Entry<Thread, StackTraceElement[]> entry : traces.entrySet())
        {
            final Thread thread = entry.getKey();
            writer.write(StringDecoder.decode("") + thread.getId() + StringDecoder.decode("") + thread.getName() + "\n");
            for (StackTraceElement element : entry.getValue())
            {
                writer.write(" " + element + "\n");
            }
        }

        // Flushing before toByteArray pushes buffered text into the byte stream; without it the
        // returned data could be cut short.
        writer.flush();
        final byte[] data = bytes.toByteArray();
        writer.close();
        return data;
    }

    @Override
    public void onCrash(final CrashReport report, final Thread crashThread, final Throwable throwable)
    {
        // Stop receiving main looper messages.
        Looper.getMainLooper().setMessageLogging(null);

        final CrashReport.Extras extras = report.getExtras();
        final StringBuilder sb = new StringBuilder();
        for (String log : recentLogs)
        {
            sb.append(log).append("\n");
        }
        extras.putLog(StringDecoder.decode(""), sb.toString());

        try
        {
            final Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
            // The thread count is stored as a string value beside the binary dump.
            extras.putValue(StringDecoder.decode(""), String.valueOf(traces.size()));

            final byte[] data = dumpThreads(traces);
            extras.putData(StringDecoder.decode(""), data);
        }
        catch (Exception e)
        {
            // A failure here loses only the thread data, since the recent log was already stored.
            e.printStackTrace();
        }
    }

    @Override
    public void println(String s)
    {
        // Each line is prefixed with the wall-clock time in milliseconds.
        recentLogs.add(System.currentTimeMillis() + " " + s);
        // Keeps at most ten entries: the eleventh add drops the oldest at index 0.
        if (recentLogs.size() > 10)
        {
            recentLogs.remove(0);
        }
    }
}
