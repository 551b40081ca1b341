package minomex;

/**
 * Base class for ad types.
 */
public abstract class AdController extends AdBase {

    /**
     * Get the underlying ad object.
     *
     * @return The ad object
     */
    public abstract Object getAdInfo();

    public abstract LoadResult createAdResult(AdBase.AdRequest request);

    /**
     * Release the ad
     */
    public abstract void release();

    /**
     * Handle the event when the ad is released
     */
    public void onAdReleased() {
       // Do nothing by default
    }
}
