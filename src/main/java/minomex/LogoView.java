package minomex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The app logo on the launch screen. */
public class LogoView extends AppCompatImageView {
    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
