/*
 * Re-exports two tab-height dimension resource ids from the generated R class as plain constants.
 */
package minomex;

import com.rouandroid.gprojects.R;

/**
 * Dimension ids.
 */
public final class Dimens {
    public static final int exception_cutout_tab_height = R.dimen.exception_cutout_tab_height;
    public static final int exception_sticker_tab_height = R.dimen.exception_sticker_tab_height;
}
