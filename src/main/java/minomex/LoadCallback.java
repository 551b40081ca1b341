/*
 * Callback that receives the chosen EffectTemplate, or notice that the choice was cancelled.
 */
package minomex;

public interface LoadCallback extends BaseCallback {
    void onSelect(EffectTemplate t);

    void onCancel();
}
