package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** The page's top bar: a back button on the left and a menu (done) button on the right. */
public class TitleBar extends FrameLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.rouandroid.gprojects.R.layout.saved_title_bar, this, true);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        findViewById(com.rouandroid.gprojects.R.id.tv_title_back).setOnClickListener(listener);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        findViewById(com.rouandroid.gprojects.R.id.tv_title_menu).setOnClickListener(listener);
    }
}
