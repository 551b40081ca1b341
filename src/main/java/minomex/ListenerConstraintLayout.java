/*
 * A ConstraintLayout base that offers empty hook methods for bitmap, comparison, progress, reset,
 * start and toggle events, which subclasses can override. It also holds a LayoutListener reference
 * and a resultOk flag, each with a plain getter and setter.
 */
package minomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ListenerConstraintLayout extends ConstraintLayout {
    /**
     * Read and written only through getMListener and setMListener here; stays null until set.
     */
    public LayoutListener listener;
    /**
     * Starts false and changes only through setResultOk.
     */
    public boolean resultOk;

    /**
     * Hooks below do nothing here, so a subclass that does not override them ignores those events.
     */
    public void onBitmapReady(Bitmap bitmap) {
    }

    public void onCompare(Bitmap before, Bitmap after, String beforeLabel, String afterLabel) {
    }

    public void onFileLoaded(Bitmap bitmap) {
    }

    public void onImageLoaded(Bitmap bitmap) {
    }

    public void onProgress(int progress) {
    }

    public void onReset() {
    }

    public void onStart() {
    }

    public void onToggle(boolean on) {
    }

    public ListenerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final LayoutListener getMListener() {
        return this.listener;
    }

    public final void setMListener(LayoutListener onListener) {
        this.listener = onListener;
    }

    public final boolean isResultOk() {
        return this.resultOk;
    }

    public final void setResultOk(boolean success) {
        this.resultOk = success;
    }
}
