package com.filter.camera.lite.video.player;

import com.google.android.exoplayer2.SimpleExoPlayer;

import minomex.PlayerPool;
import minomex.aaia;
import minomex.aodofff;
import minomex.wdefiddw;

/**
 * Follows the owner's lifecycle: pauses and resumes the player and hands it back to the pool on destroy.
 */
public final class PlayerPoolHelper$acquireAutoReleaseInstance$1 implements aodofff {
    public boolean autoPause;
    public wdefiddw owner;
    public SimpleExoPlayer player;
    public PlayerPool pool;

    @Override
    public void onStateChanged(wdefiddw look, aaia.idjiwls event) {
        switch (event) {
            case ON_RESUME:
                if (this.autoPause) {
                    SimpleExoPlayer simpleExoPlayer = this.player;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.djdjdfjid(true);
                    }
                }
                PlayerPool.INSTANCE.resumeAll();
                return;
            case ON_DESTROY:
                SimpleExoPlayer simpleExoPlayer2 = this.player;
                if (simpleExoPlayer2 != null) {
                    this.pool.release(simpleExoPlayer2);
                    this.owner.getLifecycle().efooe(this);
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
            default:
                return;
        }
    }
}
