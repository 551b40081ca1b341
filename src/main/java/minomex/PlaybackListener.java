/*
 * Callbacks for playback events: start, seeking to a frame, repeating, stopping, and speed
 * changes.
 */
package minomex;

public interface PlaybackListener {
    void onStart();

    void onSeek(int frame);

    void onRepeat(int repeatCount);

    void onStop();

    void onSpeedChanged(int speed);
}
