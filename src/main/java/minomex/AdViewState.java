/*
 * Holds two flags, expanded and visible, which can be read through the getters or the public
 * fields.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdViewState {
    public AdViewState(boolean expanded, boolean visible) {
        this.expanded = expanded;
        this.visible = visible;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final boolean getVisible() {
        return visible;
    }

    public boolean visible;
    public boolean expanded;

    /**
     * Bit 1 of mask forces expanded to false and bit 2 forces visible to false; a mask of 3 gives
     * both false.
     */
    public AdViewState(boolean expanded, boolean visible, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : expanded, (mask & 2) != 0 ? false : visible);
    }
}
