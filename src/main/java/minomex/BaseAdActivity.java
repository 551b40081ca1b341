/*
 * Base activity that owns the ad resources attached to it and hands resume and stop to the
 * controller ActivityAdManager keeps for it. Resources are attached once each and, on the
 * finishing stop, detached, released and dropped before the controller is stopped. It also runs as
 * a per-frame Choreographer callback.
 */
package minomex;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

public abstract class BaseAdActivity extends AppCompatActivity implements AdHost, Choreographer.FrameCallback {

    /**
     * Holds attached resources until the finishing stop; duplicates are filtered through contains,
     * which uses equals.
     */
    public final LinkedList<AdResource> pendingResources = new LinkedList<>();
    public long lastFrameNanos;

    @Override
    public Context asContext() {
        asActivity();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdActivityTracker.unregister(this);
    }

    @Override
    public void onStop() {
        // A stop that is not finishing keeps every resource attached. Only the final stop releases
        // them and stops the controller.
        if (isFinishing()) {
            for (AdResource resource : pendingResources) {
                resource.detach(this);
                resource.release();
            }
            pendingResources.clear();
            onHostStop();
        }
        super.onStop();
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
        ActivityAdManager.INSTANCE.getController(this).resume(this);
    }

    @Override
    public void onHostStop() {
        ActivityAdManager.INSTANCE.getController(this).stop(this);
    }

    @Override
    public void onHostReleased() {
    }

    @Override
    public void onMessage(String message) {
    }

    public final void attachResource(AdResource resource) {
        // A resource already in the list is skipped, so attach is never called twice for it.
        if (!pendingResources.contains(resource)) {
            resource.attach(this);
            pendingResources.add(resource);
        }
    }

    public BaseAdActivity asActivity() {
        return this;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Zero means no frame has been seen yet, so the first callback only stores its time.
        if (this.lastFrameNanos == 0) {
            this.lastFrameNanos = frameTimeNanos;
        } else {
            // frame delta in ms, bucketed by 16; the result is not used
            long refreshPeriodNanos = (frameTimeNanos - this.lastFrameNanos) / 1000000 / 16;
            if (refreshPeriodNanos < 16) {
            } else if (refreshPeriodNanos == 16) {
            } else {
            }
            this.lastFrameNanos = frameTimeNanos;
        }
        // Re-posting here keeps the callback running on every frame once it has started; nothing
        // in this class removes it.
        Choreographer.getInstance().postFrameCallback(this);
    }

}
