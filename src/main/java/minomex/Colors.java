/*
 * Exposes the app's primary colour resource id as a constant.
 */
package minomex;

import com.rouandroid.gprojects.R;

/**
 * Colour resource ids.
 */
public final class Colors {
    public static final int colorPrimary = R.color.colorPrimary;
}
