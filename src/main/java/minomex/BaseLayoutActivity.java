package minomex;

import android.os.Bundle;

/**
 * Base of the pages that name their layout: the layout of getLayoutId() is set in onCreate,
 * before the subclass looks up its views.
 */
public abstract class BaseLayoutActivity extends BaseActivity {
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
