package minomex;

import com.rouandroid.gprojects.R;

/**
 * Layout ids.
 */
public final class Layouts {
    public static final int fragment_tab_layout = R.layout.fragment_tab_layout;
}
