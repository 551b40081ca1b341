/*
 * Hosts SplashFragment in a FrameLayout built in code, which uses the framework id
 * android.R.id.custom as its container id.
 */
package minomex;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/** The launcher: shows the launch screen, SplashFragment. */
public class SplashHost extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new SplashFragment()).commit();
        }
    }
}
