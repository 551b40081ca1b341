package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The header of a modal: its text and whether it has a close button. */
public final class ModalHeader {
    public final String text;
    public final boolean closable;

    public ModalHeader(String text, boolean closable) {
        this.text = text;
        this.closable = closable;
    }

    /** Kotlin default form: bit 2 of mask leaves closable at its default, true. */
    public ModalHeader(String text, boolean closable, int mask, DefaultConstructorMarker marker) {
        this(text, (mask & 2) != 0 || closable);
    }
}
