package minomex;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

/**
 * activity 的基类：隐藏标题栏和 actionbar，并提供状态栏着色。
 */
public class BaseActivity extends FragmentActivity {
    /** A picked result is still to be handed back (SelectionManager clears it once it has). */
    public boolean pendingResult;

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initStatusBar();
    }

    /** 子类返回布局 id，非 0 时由 onCreate 设置为内容视图。 */
    public int getLayoutId() {
        return 0;
    }

    /** Joins a presenter to this page: its host() is this activity until it is released. */
    public void attachPresenter(BaseFragment presenter) {
        presenter.attach(this);
    }

    public BaseActivity context() {
        return this;
    }

    /** 子类在此设置状态栏，内容视图设置之后调用。 */
    public void initStatusBar() {
    }

    /** Hands this screen to the controller as its view and lets it follow this screen's lifecycle. */
    public void addObserver(PlaybackController controller) {
        controller.attachView((MusicView) this);
        getLifecycle().addObserver(controller);
    }

    public void setStatusBarColor(@ColorRes int color) {
        StatusBarTint tintManager = new StatusBarTint(this);
        tintManager.setTintEnabled(true); // 启用状态栏着色
        try {
            tintManager.setTintColor(color);
        } catch (Exception e) {
            // 着色失败时忽略
        }
    }
}
