package minomex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper until work from other threads is done, and finding a view by its text. */
public final class TestUi {
    private TestUi() {
    }

    /** Runs the main looper until done holds, for up to 5 s, and asserts that it holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(5000, done);
    }

    /** Runs the main looper until done holds, for up to the given time, and asserts that it holds. */
    public static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view under root that shows the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
