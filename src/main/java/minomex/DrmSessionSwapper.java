package minomex;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

public final class DrmSessionSwapper {

    /**
     * Replaces one session with another, acquiring the new session before releasing the old one.
     *
     * @param oldSession The session being replaced.
     * @param newSession The new session.
     * @param <T> The media crypto type of the sessions.
     */
    public static <T extends ExoMediaCrypto> void swapSession(@Nullable DrmSession<T> oldSession,
                                                              @Nullable DrmSession<T> newSession) {
        // Nothing to do when both refer to the same session.
        if (oldSession == newSession) {
            return;
        }

        // Acquiring before releasing keeps a shared reference count from reaching zero between the
        // two calls when both sessions rest on the same resources.
        if (newSession != null) {
            newSession.acquire();
        }

        if (oldSession != null) {
            // Release the old value.
            oldSession.release();
        }
    }

}
