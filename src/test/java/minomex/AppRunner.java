package minomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import server.StandIns;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the app as its host would: the launcher Activity named in the manifest, or with
 * -Dstart=<class> another Activity of the manifest as `am start -n` would, under Robolectric, and
 * prints what the screen shows. The loopback stand-ins in stubs/ run first, filled from
 * stubs/standins.json, and prefs "camera_common_host.prop" point at them. -Dclick="Agree,..." taps
 * the views showing those texts in turn; after each tap the app runs on for 20 seconds, following
 * any Activity it starts.
 * Run with: mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dstart=...] [-Dclick=Agree]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StandIns standIns = new StandIns();
        SharedPreferences.Editor hosts = RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", 0).edit();
        for (Map.Entry<String, String> host : standIns.start(new File("stubs/standins.json")).entrySet()) {
            hosts.putString(host.getKey(), host.getValue());
        }
        hosts.commit();
        try {
            run(System.getProperty("start", ""));
        } finally {
            standIns.stop();
        }
    }

    private void run(String start) throws Exception {
        String name = start.isEmpty() ? launcher() : start;
        if (!start.isEmpty() && !activities().contains(start)) {
            System.out.println("(no Activity " + start + " in the manifest)");
            return;
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (start.isEmpty()) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity activity = start(intent);
        if (activity == null) {
            return;
        }
        String clicks = System.getProperty("click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View target = find(activity.getWindow().getDecorView(), text.trim());
            if (target == null) {
                System.out.println("(nothing shows \"" + text.trim() + "\")");
                return;
            }
            System.out.println("> tap \"" + text.trim() + "\"");
            // A finger on the text taps the view that takes it: the text or the row around it.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            runFor(200);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                print(activity);
            } else if ((activity = start(next)) == null) {
                return;
            }
        }
    }

    /** Starts the Activity the intent names and prints its screen; null where the app stopped on a crash. */
    private static Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> started = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        Activity activity = started.get();
        try {
            started.setup();
            runFor(20);
        } catch (RuntimeException crash) {
            // As on a device, the app stops here; say where, then show what was on screen.
            print(activity);
            System.out.println("!! the app stopped: " + crash + " at " + appFrame(crash));
            return null;
        }
        print(activity);
        return activity;
    }

    /** Runs the app on for tenths of a second, giving its background threads real time to answer. */
    private static void runFor(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The first frame of the app's own code in the crash's stack. */
    private static StackTraceElement appFrame(Throwable crash) {
        for (StackTraceElement frame : crash.getStackTrace()) {
            if (!frame.getClassName().startsWith("android") && !frame.getClassName().startsWith("java")
                    && !frame.getClassName().startsWith("org.robolectric") && !frame.getClassName().startsWith("sun")) {
                return frame;
            }
        }
        return crash.getStackTrace()[0];
    }

    private static NodeList manifestActivities() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
    }

    /** The Activities declared in src/main/AndroidManifest.xml. */
    private static List<String> activities() throws Exception {
        NodeList activities = manifestActivities();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activities.getLength(); i++) {
            names.add(((Element) activities.item(i)).getAttribute("android:name"));
        }
        return names;
    }

    /** The Activity with the MAIN action and LAUNCHER category in src/main/AndroidManifest.xml. */
    private static String launcher() throws Exception {
        NodeList activities = manifestActivities();
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    return activity.getAttribute("android:name");
                }
            }
        }
        throw new IllegalStateException("no launcher Activity in the manifest");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  [" + fragment.getClass().getName() + "]");
            }
        }
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "(pages: " + ((ViewPager) view).getAdapter().getCount() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
