/*
 * Callback pair for a dialog: one call on confirm, one on dismiss.
 */
package minomex;

public interface DialogListener {
    void onConfirm();

    void onDismiss();
}
