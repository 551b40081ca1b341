/*
 * Renders a Drawer on a GLSurfaceView and lets other threads hand work to the render thread
 * through three queues of Runnables. Each frame clears the screen and sets blending, then runs
 * every pre-draw task in order and only the newest latest task. It then renders the drawer and
 * finally runs every post-draw task. drawBitmap goes through the pre-draw queue, so its bitmap is
 * drawn before that frame's render, while captureFrame goes through the post-draw queue and reads
 * back what was just rendered. Each queue is guarded by its own list's monitor, and the size from
 * onSurfaceChanged sizes both the drawer and frame captures.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GlRenderer implements GLSurfaceView.Renderer {

    /**
     * Filled from any thread and drained on the render thread; every access locks the list itself.
     */
    public LinkedList<Runnable> preDrawTasks = new LinkedList<>();
    public LinkedList<Runnable> postDrawTasks = new LinkedList<>();
    public Drawer drawer;
    public int viewHeight;
    public int viewWidth;
    /**
     * Holds at most the limit passed to queueLatestTask; only its last entry ever runs.
     */
    public LinkedList<Runnable> latestTasks = new LinkedList<>();

    public static final void readFrame(GlRenderer renderer, Function1 action) {
        // Four bytes per pixel, so a 1080x1920 view needs 8,294,400 bytes.
        ByteBuffer srcBuffer = ByteBuffer.allocate(renderer.viewWidth * renderer.viewHeight * 4);
        GLES20.glReadPixels(0, 0, renderer.viewWidth, renderer.viewHeight, 6408, 5121, srcBuffer);
        Bitmap bitmap = Bitmap.createBitmap(renderer.viewWidth, renderer.viewHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(srcBuffer);
        // GL hands the rows bottom-up; flip them so the bitmap reads top-down.
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        // With the flip matrix, createBitmap returns a second, mirrored bitmap, and that one
        // rather than the raw copy goes to action.
        action.invoke(Bitmap.createBitmap(bitmap, 0, 0, renderer.viewWidth, renderer.viewHeight, flip, false));
    }

    /**
     * Runs inside a pre-draw task; the callback, if given, fires on the render thread right after
     * draw returns and before that frame's render call.
     */
    public static final void drawAndNotify(GlRenderer renderer, Bitmap bitmap, Orientation orientation, DrawParams drawParams, Function0 callback) {
        renderer.ensureDrawer().draw(bitmap, orientation, drawParams);
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void runPostDrawTasks() {
        synchronized (this.postDrawTasks) {
            while (!this.postDrawTasks.isEmpty()) {
                this.postDrawTasks.removeFirst().run();
            }
        }
    }

    // Runs only the newest queued task and discards the others.
    public final void runLatestTasks() {
        // The lock is held while the task runs, so queueLatestTask callers block until it
        // finishes. With [a, b, c] queued, only c runs and all three are cleared.
        synchronized (this.latestTasks) {
            if (!this.latestTasks.isEmpty()) {
                Runnable it = this.latestTasks.peekLast();
                if (it != null) {
                    it.run();
                }
                this.latestTasks.clear();
            }
        }
    }

    public final Drawer ensureDrawer() {
        // Lazy: the drawer gets whatever viewWidth and viewHeight hold at the first call, which is
        // zero before any onSurfaceChanged; onSurfaceChanged resizes it later.
        if (this.drawer == null) {
            this.drawer = new Drawer(this.viewWidth, this.viewHeight);
        }
        Drawer it = this.drawer;
        return it;
    }

    public final void runPreDrawTasks() {
        synchronized (this.preDrawTasks) {
            while (!this.preDrawTasks.isEmpty()) {
                this.preDrawTasks.removeFirst().run();
            }
        }
    }

    public final void drawBitmap(Bitmap bitmap, Orientation orientation, DrawParams drawParams, Function0<Unit> action) {
        queuePreDrawTask(() -> drawAndNotify(this, bitmap, orientation, drawParams, action));
    }

    public final void captureFrame(Function1<? super Bitmap, Unit> action) {
        postDrawTask(() -> readFrame(this, action));
    }

    public final void postDrawTask(Runnable task) {
        synchronized (this.postDrawTasks) {
            this.postDrawTasks.addLast(task);
        }
    }

    public final void queuePreDrawTask(Runnable task) {
        synchronized (this.preDrawTasks) {
            this.preDrawTasks.addLast(task);
        }
    }

    // Keeps at most maxSize pending tasks (never fewer than two), dropping the oldest.
    public final void queueLatestTask(Runnable task, int maxSize) {
        synchronized (this.latestTasks) {
            // A limit of 0 or 1 becomes 2.
            if (maxSize <= 1) {
                maxSize = 2;
            }
            // Only one task is dropped per call: with a limit of 3 and [a, b, c] queued, adding d
            // leaves [b, c, d].
            if (this.latestTasks.size() >= maxSize) {
                this.latestTasks.pop();
            }
            this.latestTasks.add(task);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(16640);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBlendEquation(32774);
        // Order matters: pre-draw tasks can create and feed the drawer before render, and
        // post-draw tasks such as frame reads see the rendered result.
        runPreDrawTasks();
        runLatestTasks();
        Drawer it = this.drawer;
        if (it != null) {
            it.render();
        }
        runPostDrawTasks();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        // Creates the drawer if needed and updates its size; readFrame also relies on the stored
        // dimensions.
        ensureDrawer().resize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Queried on the render thread, where a GL context exists; the value is only printed when
        // DebugSwitch is enabled.
        BufferFactory.INSTANCE.getMaxTextureSize();
        if (DebugSwitch.INSTANCE.isEnabled()) {
            Log.i("info", "maxTextureSize: " + BufferFactory.INSTANCE.getMaxTextureSize());
        }
    }
}
