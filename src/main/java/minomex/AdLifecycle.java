/*
 * Two hooks an ad follows as its page pauses and resumes.
 */
package minomex;

public interface AdLifecycle {
    void onPause();

    void onResume();
}
