package minomex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of promotion pages on the uninstall-retention page. */
public class PlayPager extends ViewPager {
    public PlayPager(Context context) {
        super(context);
    }

    public PlayPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
