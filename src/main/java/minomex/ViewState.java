/*
 * Holds a set of public boolean view flags on top of BaseState, which receives the valid flag.
 * Each flag is read and written through plain accessors, and a second constructor applies
 * Kotlin-style default arguments through a bit mask.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewState extends BaseState {

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final boolean getPressed() {
        return this.pressed;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    /**
     * Unlike the other flags, focused has no setter here, so it is set through a constructor or by
     * writing the public field.
     */
    public final boolean getFocused() {
        return this.focused;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public ViewState(boolean valid, boolean checked, boolean enabled, boolean visible, boolean selected, boolean pressed, boolean expanded, boolean locked, boolean focused) {
        // valid goes to BaseState and is not kept in a field of this class.
        super(valid);
        this.checked = checked;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.pressed = pressed;
        this.expanded = expanded;
        this.locked = locked;
        this.focused = focused;
    }

    public ViewState(boolean valid, boolean checked, boolean enabled, boolean visible, boolean selected, boolean pressed, boolean expanded, boolean locked, boolean focused, int paramCount, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in paramCount replaces one argument with false, from bit 1 for valid up to
        // bit 256 for focused; for example, paramCount 5 (bits 1 and 4) forces valid and enabled
        // to false and keeps the other seven passed values.
        this((paramCount & 1) != 0 ? false : valid, (paramCount & 2) != 0 ? false : checked, (paramCount & 4) != 0 ? false : enabled, (paramCount & 8) != 0 ? false : visible, (paramCount & 16) != 0 ? false : selected, (paramCount & 32) != 0 ? false : pressed, (paramCount & 64) != 0 ? false : expanded, (paramCount & 128) != 0 ? false : locked, (paramCount & 256) != 0 ? false : focused);
    }

    /**
     * All eight flags are public, so code outside the class can change them without going through
     * the setters.
     */
    public boolean checked;
    public boolean enabled;
    public boolean visible;
    public boolean selected;
    public boolean pressed;
    public boolean expanded;
    public boolean locked;
    public boolean focused;

}
