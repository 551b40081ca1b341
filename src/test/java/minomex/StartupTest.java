/*
 * Checks what the application object sets up when Robolectric creates it for each test: the app
 * class and the AppSdk context, ANR capture, deep-link routing with its package-name rewrite, and
 * crash reports written through the default uncaught-exception handler. The last test asserts that
 * some start-up work did not run: no NetworkEventReceiver is registered, Watchdog.instance is
 * null, and the "launch" preferences hold no count. No test sets anything up first; each reads the
 * state that application creation left.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import com.bramerel.edit.free.CameraApp;

import org.hera.crash.HeraCrash;
import org.hera.crash.ndk.ANRCapture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void appStartRegistersRoutesAndCrashCapture() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CameraApp);
        assertSame(app, AppSdk.getContext());

        assertTrue(ANRCapture.initialized);

        String link = "xapplink://app.example/cut_edit?cut_mode=group_photo";
        // A cut_edit link counts as a deep link, but an unknown path does not.
        assertTrue(DeepLinkRouter.isDeepLink(link));
        assertFalse(DeepLinkRouter.isDeepLink("xapplink://app.example/nowhere"));
        // Opening the link starts PuzzleActivity with the link as its data and the given source in
        // the form_source extra.
        DeepLinkRouter.open(link, app, "home");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("minomex.PuzzleActivity", started.getComponent().getClassName());
        assertEquals(Uri.parse(link), started.getData());
        assertEquals("home", started.getStringExtra("form_source"));
    }

    @Test
    public void crashAfterStartIsWrittenAsReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the installed default handler directly. Exactly one report must appear in
        // HeraCrash.reportDir, containing the exception class and its message.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] reports = HeraCrash.reportDir(app).listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report.contains("IllegalStateException: boom"));
        Thread thread = Thread.currentThread();
        // A dump of one thread's stack, decoded as UTF-8, must include that thread's name.
        String threads = new String(CrashLogger.dumpThreads(java.util.Collections.singletonMap(thread, thread.getStackTrace())), "UTF-8");
        assertTrue(threads.contains(thread.getName()));
    }

    @Test
    public void linkWithAnOldPackageIdOpensWithTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.open("xapplink://app.example/cut_edit?back=com.nipai.home", app, "promo");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The old package prefix in the back parameter is replaced by the current one, and the
        // trailing home segment is kept.
        assertEquals("com.rouandroid.gprojects.home", started.getData().getQueryParameter("back"));
    }

    @Test
    public void tamperCheckStopsStartUpBeforeServicesAndReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // The test scans every registered receiver; none may be a NetworkEventReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof NetworkEventReceiver);
        }
        assertEquals(null, Watchdog.instance);
        assertFalse(app.getSharedPreferences("launch", 0).contains("count"));
    }
}
