package minomex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: running the main looper until work from other threads is done, finding a
 * view by its text, and laying a view out at a fixed size.
 */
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

    /** Measures the view at exactly width x height and lays it out there, as a screen of that size would. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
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
