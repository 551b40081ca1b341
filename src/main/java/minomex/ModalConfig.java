/*
 * Holds the immutable settings of one modal, filled in through the Builder. ModalLauncher reads
 * the flags, header, title and both listeners. The fields are final and set once, from the
 * builder, in the private constructor, so a built config never changes, even if the builder is
 * changed and built again later.
 */
package minomex;

import android.content.DialogInterface;

/** What a modal opened by ModalLauncher shows and how it may be closed. */
public final class ModalConfig {
    /**
     * With ModalLauncher, false means the back key does not close the dialog.
     */
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    /**
     * A null header makes ModalLauncher show no header text but still add the close button.
     */
    public final ModalHeader header;
    public final String title;
    public final boolean fullScreen;
    /**
     * Runs when the dialog closes for any reason.
     */
    public final DialogInterface.OnDismissListener listener;
    public final AdListController adController;
    /**
     * Runs each time the dialog is shown.
     */
    public final DialogInterface.OnShowListener eventCallback;
    public final int style;

    private ModalConfig(Builder b) {
        cancelable = b.cancelable;
        canceledOnTouchOutside = b.canceledOnTouchOutside;
        header = b.header;
        title = b.title;
        fullScreen = b.fullScreen;
        listener = b.listener;
        adController = b.adController;
        eventCallback = b.eventCallback;
        style = b.style;
    }

    /**
     * Each setter returns the builder so calls can be chained. Anything not set keeps the Java
     * default: false, null or 0. So a config built with no setters gives ModalLauncher a dialog
     * that can't be cancelled or closed by an outside touch, with no header and a null title.
     */
    public static final class Builder {
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private ModalHeader header;
        private String title;
        private boolean fullScreen;
        private DialogInterface.OnDismissListener listener;
        private AdListController adController;
        private DialogInterface.OnShowListener eventCallback;
        private int style;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setHeader(ModalHeader header) {
            this.header = header;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setListener(DialogInterface.OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdController(AdListController adController) {
            this.adController = adController;
            return this;
        }

        public Builder setEventCallback(DialogInterface.OnShowListener eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        public ModalConfig build() {
            return new ModalConfig(this);
        }
    }
}
