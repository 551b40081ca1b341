/*
 * Hosts a fragment obtained from MineFragmentProvider. The custom theme is applied before
 * super.onCreate so the views take it. The fragment is created once per instance and placed into
 * the container under the tag "mine_fragment". It is skipped when the provider returns null.
 */
package minomex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rouandroid.gprojects.R;

public final class MineActivity extends BaseLayoutActivity {
    public Fragment mineFragment;
    @Override
    public int getLayoutId() {
        return R.layout.bc;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        if (ThemeHelper.useCustomTheme(this)) {
            setTheme(R.style.hv);
        }
        super.onCreate(bundle);
        if (mineFragment == null) {
            mineFragment = MineFragmentProvider.INSTANCE.createFragment();
        }
        if(mineFragment != null){
            getSupportFragmentManager().beginTransaction().replace(R.id.qt, mineFragment, "mine_fragment").commit();
        }
    }
}
