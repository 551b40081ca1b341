/*
 * Receiver for player events: transport changes and completion, position and buffering, loading,
 * volume and mute, plus a combined playing-and-state update.
 */
package minomex;

public interface PlayerListener {
    void onBufferChanged(int percent);
    void onCompletion();
    void onVolumeChanged(int volume);
    void onPause();

    void onPlay();
    void onMuteChanged(boolean muted);

    void onLoadingChanged(boolean loading);
    void onStop();

    void onStateChanged(boolean playing, int state);
    void onPositionChanged(int position);

}
