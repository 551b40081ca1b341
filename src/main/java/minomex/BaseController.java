/*
 * Base card view that adds an onReload hook, empty unless overridden.
 */
package minomex;

public abstract class BaseController<T> extends BaseCardView<T> {

    public void onReload(String key) {

    }
}
