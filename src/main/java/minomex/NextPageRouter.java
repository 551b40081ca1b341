package minomex;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.filter.camera.lite.MainActivity;

/** After the launch screen: once its splash is over, opens the main screen and closes the launcher. */
public final class NextPageRouter {

    /**
     * Only fragments present when this is called are watched. Each SplashFragment's flag is
     * observed with the fragment's lifecycle, so the observer stops when the fragment goes.
     */
    public static void route(final FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SplashFragment) {
                new ViewModelProvider(fragment).get(SplashViewModel.class).loadFlag.observe(fragment, loaded -> {
                    // The isFinishing check stops a second true value from opening the main screen
                    // twice after finish.
                    if (Boolean.TRUE.equals(loaded) && !activity.isFinishing()) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                });
            }
        }
    }
}
