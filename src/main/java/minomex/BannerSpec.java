/*
 * Describes a banner ad request as an AdSpec with the given type, width and height and a fixed
 * second argument of 2.
 */
package minomex;

import com.bytedance.msdk.adapter.util.UIUtils;

import org.trade.mediation.runtime.MediationInitializer;

public final class BannerSpec extends AdSpec {
    // each set bit of mask replaces the matching argument with its default
    public BannerSpec(int placementType, int width, int height, int mask, DefaultsMarker defaultsMarker) {
        // Example: mask 6 keeps placementType, uses the screen width from the initializer's
        // context and sets the height to 340.
        this((mask & 1) != 0 ? 1 : placementType,
                (mask & 2) != 0 ? UIUtils.getScreenWidth(MediationInitializer.Companion.getContext()) : width,
                (mask & 4) != 0 ? 340 : height);
    }

    public BannerSpec(int placementType, int width, int height) {
        super(placementType, 2, width, height, null);
    }
}
