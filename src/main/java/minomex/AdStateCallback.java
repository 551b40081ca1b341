/*
 * Lets a host hear when an ad becomes ready and when it closes.
 */
package minomex;

public interface AdStateCallback {

    void onAdClosed();

    void onAdReady();

}
