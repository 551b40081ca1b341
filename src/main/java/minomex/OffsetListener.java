/*
 * Callback receiving two vertical float offsets, both on change and on direct set.
 */
package minomex;

public interface OffsetListener {
    public abstract void onOffsetChanged(float offsetYShown, float offsetYHidden);

    public abstract void onOffsetSet(float offsetYShown, float offsetYHidden);
}
