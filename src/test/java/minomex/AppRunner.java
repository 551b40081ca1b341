package minomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the app as its host would: the launcher Activity named in the manifest, under
 * Robolectric, and prints what the screen shows. -Dclick="Agree,..." taps the views showing those
 * texts in turn; after each tap the app runs on for 20 seconds, following any Activity it starts.
 * Run with: mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dclick=Agree]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(launcher()).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        String clicks = System.getProperty("click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View target = find(activity.getWindow().getDecorView(), text.trim());
            if (target == null) {
                System.out.println("(nothing shows \"" + text.trim() + "\")");
                return;
            }
            System.out.println("> tap \"" + text.trim() + "\"");
            target.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> started = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                activity = started.get();
                try {
                    started.setup();
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (RuntimeException crash) {
                    // As on a device, the app stops here; say where, then show what was on screen.
                    print(activity);
                    System.out.println("!! the app stopped: " + crash + " at " + appFrame(crash));
                    return;
                }
            }
            print(activity);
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

    /** The Activity with the MAIN action and LAUNCHER category in src/main/AndroidManifest.xml. */
    private static String launcher() throws Exception {
        NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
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
