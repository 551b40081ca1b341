package minomex;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class TamperDetector {
    public final Throwable throwable;

    public TamperDetector(Throwable th) {
        this.throwable = th;
    }

    public boolean hasSuspiciousProcessLines() {
        Set hashSet = new HashSet();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode("")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if ((readLine.endsWith(StringDecoder.decode("")) || readLine.endsWith(StringDecoder.decode(""))) && readLine.toLowerCase(Locale.ROOT).contains(StringDecoder.decode(""))) {
                    hashSet.add(readLine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !hashSet.isEmpty();
    }

    @UiThread
    public final boolean hasSuspiciousStackTrace() {
        int markerFound = 0;
        boolean frameFound = false;
        boolean frameIsLast = false;
        try {
            StackTraceElement[] stackTrace = this.throwable.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    String stackTraceElement = stackTrace[i].toString();
                    if (stackTraceElement.contains(StringDecoder.decode(""))) {
                        DebugLog.log(StringDecoder.decode(""));
                        markerFound = 1;
                    }
                    if (stackTraceElement.contains(StringDecoder.decode(""))) {
                        frameFound = true;
                        if (stackTrace.length - 1 == i) {
                            frameIsLast = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log(StringDecoder.decode("") + markerFound + StringDecoder.decode("") + frameFound + StringDecoder.decode("") + frameIsLast);
        // Suspicious when a marked frame shows up, or the expected frame is missing or not the outermost one.
        return markerFound != 0 || !frameFound || !frameIsLast;
    }

    public final boolean hasSuspiciousClass() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
        } catch (Exception e) {
            // Only a failure other than a missing class counts.
            if (!(e instanceof ClassNotFoundException)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCompromised() {
        return hasSuspiciousClass() || hasSuspiciousStackTrace() || hasSuspiciousProcessLines();
    }
}
