/*
 * Inflates the main layout and puts the home feed fragment into its child container once.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rouandroid.gprojects.R;

/** The main screen: a container that holds the home feed. */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation: after a restore the child FragmentManager brings back the saved
        // home fragment, and replacing it would build a new one and lose its state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.main_home_container, new HomeTemplateFragment())
                    .commit();
        }
    }
}
