/*
 * Options holder that adds a mutable enabled flag to the three transform flags it passes on to
 * BaseOptions.
 */
package minomex;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EnabledOptions extends BaseOptions {

    public boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public EnabledOptions(final boolean doTransform, final boolean convertTransform,
            final boolean retransformIdentifiers, final boolean enabled) {
        // BaseOptions' fourth flag is always given as false here, along with mask 8 and a null
        // marker.
        super(doTransform, convertTransform, retransformIdentifiers, false, 8, (DefaultConstructorMarker) null);
        this.enabled = enabled;
    }

    // mask 中置位的参数取默认值 false
    public EnabledOptions(final boolean doTransform, final boolean convertTransform,
            final boolean retransformIdentifiers, final boolean enabled, int mask,
            final DefaultConstructorMarker marker) {
        // Each mask bit forces one argument to false: bit 1 doTransform, 2 convertTransform, 4
        // retransformIdentifiers, 8 enabled. For example, mask 5 with all four true gives false,
        // true, false, true.
        this((mask & 1) != 0 ? false : doTransform,
                (mask & 2) != 0 ? false : convertTransform,
                (mask & 4) != 0 ? false : retransformIdentifiers,
                (mask & 8) != 0 ? false : enabled);
    }
}
