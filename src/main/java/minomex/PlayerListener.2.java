/*
 * Callbacks for a player's start, pause, stop and resume events.
 */
package minomex;

public interface PlayerListener {
    void onStart();

    void onPause();

    void onStop();

    void onResume();
}
