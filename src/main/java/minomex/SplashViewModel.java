package minomex;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Launch-screen state. splashEvents: 1 = consent already given, 2 = ask for consent.
 * loadFlag turns true once the splash (ad or timeout) is over.
 */
public final class SplashViewModel extends ViewModel {
    public final MutableLiveData<Integer> splashEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadFlag = new MutableLiveData<>();

    public void load(FragmentActivity activity) {
        splashEvents.setValue(PrivacyPolicy.isAccepted(activity) ? 1 : 2);
    }
}
