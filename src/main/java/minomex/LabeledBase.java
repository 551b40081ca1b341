/*
 * Card view base that adds a public, settable text label to BaseCardView.
 */
package minomex;

public abstract class LabeledBase<T> extends BaseCardView<T> {
    public String label;

    public void setLabel(String label) {
        this.label = label;
    }
}
