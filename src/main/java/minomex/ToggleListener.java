/*
 * Listener with one callback that receives the new enabled state.
 */
package minomex;

public interface ToggleListener extends Listener
{
    void onToggle(boolean enable);
}
