package minomex;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentCallbacks {
    void onFragmentAttached(Fragment fragment);

    void onFragmentViewCreated(Fragment fragment, View view, Bundle bundle);
}
