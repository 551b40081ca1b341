/*
 * Lazily builds one shared instance; synchronized getInstance keeps concurrent first calls from
 * creating two.
 */
package minomex;

public class AppManager extends BaseManager<BaseAd> {
    public static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (null == instance) {
            instance = new AppManager();
        }
        return instance;
    }

}
