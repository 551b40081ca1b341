/*
 * Ties a pooled ExoPlayer to its owner's lifecycle. The public fields must be set before the
 * observer is registered, because every branch reads them without checks apart from player. On
 * resume and on pause it toggles this player only when autoPause is set, and it always resumes or
 * pauses the whole pool. On destroy it returns the player to the pool and unregisters itself.
 */
package com.filter.camera.lite.video.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.SimpleExoPlayer;

import minomex.PlayerPool;

/**
 * Follows the owner's lifecycle: pauses and resumes the player and hands it back to the pool on destroy.
 */
public final class PlayerPoolHelper$acquireAutoReleaseInstance$1 implements LifecycleEventObserver {
    /**
     * When true, resume passes true and pause passes false to this player's djdjdfjid.
     */
    public boolean autoPause;
    public LifecycleOwner owner;
    public SimpleExoPlayer player;
    public PlayerPool pool;

    @Override
    public void onStateChanged(LifecycleOwner look, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                if (this.autoPause) {
                    SimpleExoPlayer simpleExoPlayer = this.player;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.djdjdfjid(true);
                    }
                }
                // Runs whatever autoPause is and even when player is null, so every pooled player
                // resumes with this owner.
                PlayerPool.INSTANCE.resumeAll();
                return;
            case ON_DESTROY:
                SimpleExoPlayer simpleExoPlayer2 = this.player;
                if (simpleExoPlayer2 != null) {
                    // The player goes back to the stored pool, and then the observer removes
                    // itself so later events do not reach it. If player is null, neither step runs
                    // and the observer stays registered.
                    this.pool.release(simpleExoPlayer2);
                    this.owner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case ON_PAUSE:
                if (this.autoPause) {
                    SimpleExoPlayer simpleExoPlayer3 = this.player;
                    if (simpleExoPlayer3 != null) {
                        simpleExoPlayer3.djdjdfjid(false);
                    }
                }
                PlayerPool.INSTANCE.pauseAll();
                return;
            // Create, start, stop and any other events are ignored.
            default:
                return;
        }
    }
}
