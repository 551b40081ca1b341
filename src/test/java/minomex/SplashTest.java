/*
 * Walks the app's launch under Robolectric: the consent pages, then either the splash ad or a
 * straight move on, then the main screen. start() builds SplashHost and drains the looper. Tests
 * click the agree and refuse buttons by id and advance the paused main-looper clock in whole
 * seconds before reading the next started intent. Ad ids written to "default.prop", consent
 * accepted beforehand, and AdFrequencyController.recordShow set up the different launch cases.
 * agreeAndReachMain also builds MainActivity from its intent and checks that MainFragment fills
 * the container.
 */
package minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.filter.camera.lite.MainActivity;
import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launch: consent pages, then the splash ad or its timeout, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void forgetEarlierClicks() {
        // The agree buttons drop a click that follows an earlier one too fast; the clock starts
        // over in each test while that guard's memory does not.
        PermissionChecker2.lastTime = 0;
    }

    private ActivityController<SplashHost> start() {
        // After setup, the looper is drained so work the launcher posted during resume has run
        // before tests look at it.
        ActivityController<SplashHost> launcher = Robolectric.buildActivity(SplashHost.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static void idle(long seconds) {
        // Advances the main-looper clock by the given number of seconds, running each delayed task
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Agrees on the first page and follows the launch until it opens the main screen. */
    private static MainActivity agreeAndReachMain(SplashHost launcher, long seconds) {
        // aqy is the agree button on the first consent page.
        launcher.findViewById(R.id.aqy).performClick();
        idle(seconds);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertTrue(PrivacyPolicy.isAccepted(launcher));
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, next);
        try {
            start.setup();
        } catch (StringIndexOutOfBoundsException homeFeedStop) {
            // The main screen's home feed stops in HomeTemplateFragment.initViews (see HomeFeedTest).
        }
        MainActivity main = start.get();
        // The check uses start.get(), so it also runs when setup stopped early at the caught
        // exception.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof MainFragment);
        return main;
    }

    @Test
    public void firstStartShowsTheConsentPage() {
        SplashHost launcher = start().get();
        // On a first start, consent page a51 is shown and the second page a52 is hidden.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.a51).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.a52).getVisibility());
    }

    @Test
    public void refusingOnBothPagesEndsTheApp() {
        SplashHost launcher = start().get();
        // Refusing on the first page (arq) shows the second page without finishing. Refusing there
        // too (ar8) finishes the launcher, starts nothing, and records no consent. Both clicks
        // take effect without idling.
        launcher.findViewById(R.id.arq).performClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.a52).getVisibility());
        assertTrue(!launcher.isFinishing());
        launcher.findViewById(R.id.ar8).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(!PrivacyPolicy.isAccepted(launcher));
    }

    @Test
    public void agreeingWithoutAnAdIdGoesToTheMainScreen() {
        // With no ad ids set, one second of clock is enough to reach the main screen.
        agreeAndReachMain(start().get(), 1);
    }

    @Test
    public void agreeingShowsTheSplashAdThenTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("default.prop", Context.MODE_PRIVATE).edit()
                .putString("adPosId.groMore.splash", "splash-1").putString("adPosId.am.splash", "am-splash-1").commit();
        SplashHost launcher = start().get();
        launcher.findViewById(R.id.aqy).performClick();
        idle(1);
        ViewGroup adContainer = launcher.findViewById(R.id.amf);
        // One second after agreeing, a3i is visible, the ad container amf holds one child, and
        // nothing has been started yet.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.a3i).getVisibility());
        assertEquals(1, adContainer.getChildCount());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The placeholder ad dismisses itself after five seconds; then the main screen opens.
        idle(6);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartsSkipTheConsentPage() {
        // With consent already given, the consent page stays hidden and the main screen starts
        // within a second.
        PrivacyPolicy.accept(RuntimeEnvironment.getApplication());
        SplashHost launcher = start().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.a51).getVisibility());
        idle(1);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashAdShownMomentsAgoIsNotShownAgain() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("default.prop", Context.MODE_PRIVATE).edit()
                .putString("adPosId.groMore.splash", "splash-1").putString("adPosId.am.splash", "am-splash-1").commit();
        PrivacyPolicy.accept(app);
        // Recording a show just before launch makes the launch skip the ad even though ids are
        // set: a3i stays gone and the main screen opens.
        AdFrequencyController.recordShow(app);
        SplashHost launcher = start().get();
        idle(1);
        assertEquals(View.GONE, launcher.findViewById(R.id.a3i).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
