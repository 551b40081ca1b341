/*
 * Mutable holder for seven text view display settings: the enabled state, line limits, vertical
 * margins and horizontal padding. The second constructor follows the Kotlin default-argument
 * pattern. It replaces the arguments picked by a bit mask with false or 0, then delegates to the
 * full constructor.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewStyle {
    public int paddingRight;
    public int marginTop;
    public int marginBottom;
    public boolean enabled;
    public int minLines;
    public int paddingLeft;
    public int maxLines;

    public final void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public final int getMarginTop() {
        return marginTop;
    }

    public final void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public final int getMaxLines() {
        return maxLines;
    }

    public final void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public final void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getPaddingLeft() {
        return paddingLeft;
    }

    public final int getPaddingRight() {
        return paddingRight;
    }

    public final int getMinLines() {
        return minLines;
    }

    public final void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setMinLines(int minLines) {
        this.minLines = minLines;
    }

    public final int getMarginBottom() {
        return marginBottom;
    }

    /**
     * Does no validation: minLines may exceed maxLines, and negative values are stored as given.
     */
    public ViewStyle(boolean enabled, int maxLines, int minLines, int marginTop, int marginBottom, int paddingLeft, int paddingRight) {
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public ViewStyle(boolean enabled, int maxLines, int minLines, int marginTop, int marginBottom, int paddingLeft, int paddingRight, int defaultsMask, DefaultConstructorMarker marker) {
        // The bits map in order: 1 enabled, 2 maxLines, 4 minLines, 8 marginTop, 0x10
        // marginBottom, 0x20 paddingLeft, 0x40 paddingRight. Example: mask 0x06 with maxLines 3
        // and minLines 1 stores 0 for both and keeps the other five arguments. The marker argument
        // is ignored.
        this((defaultsMask & 1) != 0 ? false : enabled, (defaultsMask & 2) != 0 ? 0 : maxLines, (defaultsMask & 4) != 0 ? 0 : minLines, (defaultsMask & 8) != 0 ? 0 : marginTop, (defaultsMask & 0x10) != 0 ? 0 : marginBottom, (defaultsMask & 0x20) != 0 ? 0 : paddingLeft, (defaultsMask & 0x40) != 0 ? 0 : paddingRight);
    }
}
