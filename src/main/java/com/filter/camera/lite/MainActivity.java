/*
 * On first creation, sets the main layout and places the fragment that MainService creates from
 * the launching intent's extras into the container.
 */
package com.filter.camera.lite;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.rouandroid.gprojects.R;

/** The main Activity: shows the main fragment that MainService makes. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // After a recreation the fragment manager restores the earlier fragment on its own, so
        // replacing it again only happens when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_activity_container,
                            MainService.COMPANION.getOrThrow().createMainFragment(getIntent().getExtras()))
                    .commit();
        }
    }
}
